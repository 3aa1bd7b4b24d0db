/*
 * Holds a shared AsyncExecutor; loading the class also constructs three other executors.
 */
package de.quadato.common.threading;

public final class Executors {
	public static final AsyncExecutor asyncExecutor = new AsyncExecutor();

	static {
		new MainThreadExecutor();
		new SerialExecutor();
		new DirectExecutor();
	}
}
