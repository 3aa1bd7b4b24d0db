/*
 * Finds a declared method of owner by name and argument count, forces access and calls it.
 * Unchecked exceptions from the callee are rethrown unchanged, and every other failure is wrapped
 * in RuntimeException.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Runs a library's private method by name: the merged lambdas reached these bodies through
 * accessors that only the shrunk build had. target is null for a static method.
 */
public final class PrivateMembers {

    public static Object invoke(final Class<?> owner, final String name, final Object target, final Object... args) {
        try {
            for (final Method method : owner.getDeclaredMethods()) {
                // Argument types are not compared: the first declared method with the right name
                // and arity wins, and getDeclaredMethods returns methods in no fixed order.
                if (method.getName().equals(name) && method.getParameterCount() == args.length) {
                    method.setAccessible(true);
                    return method.invoke(target, args);
                }
            }
            // Caught by the ReflectiveOperationException handler below, so callers see it wrapped
            // in a RuntimeException.
            throw new NoSuchMethodException(owner.getName() + "." + name);
        } catch (final InvocationTargetException e) {
            // A checked exception from the callee is wrapped, while RuntimeExceptions and Errors
            // keep their type, so callers can catch them as if they called the method directly.
            final Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new RuntimeException(cause);
        } catch (final ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}
