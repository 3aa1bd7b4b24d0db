/*
 * A single-method contract: the implementations shown here clear the references they hold when
 * dispose is called.
 */
package de.quadato.common.types;

public interface Disposable
{
	void dispose();
}
