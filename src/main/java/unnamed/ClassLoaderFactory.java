/*
 * Creates a DelegateLastClassLoader, which searches its own classPath before the given parent
 * loader; doNothing has an empty body.
 */
package unnamed;

import dalvik.system.DelegateLastClassLoader;

public final class ClassLoaderFactory {
    public static void doNothing() {
    }

    public static DelegateLastClassLoader createClassLoader(String classPath, ClassLoader classLoader) {
        return new DelegateLastClassLoader(classPath, classLoader);
    }
}
