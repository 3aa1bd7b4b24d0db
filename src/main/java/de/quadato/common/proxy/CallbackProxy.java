/*
 * Creates a dynamic proxy for an interface that forwards each call to every registered listener
 * and merges their return values into one result. Create builds the proxy with a new instance of
 * this class as its handler. The proxy also implements CallbackProxyListener, and its addListener
 * and removeListener calls are routed back to this handler rather than to the listeners. invoke
 * answers equals, hashCode and toString itself. Other methods are resolved on the wrapped
 * interface by a signature cached per handler, called on each listener in turn, reported to the
 * invocation handler, and their values are handed to the result aggregator.
 */
package de.quadato.common.proxy;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.quadato.common.collections.CollectionsUtil;
import de.quadato.common.exceptions.ArgumentNullException;
import de.quadato.common.threading.WeakReferenceCollection;
import de.quadato.common.util.MiscUtil;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

@Keep
public class CallbackProxy<T> implements InvocationHandler, CallbackProxyListener
{
    private static final String HASHCODE = "hashCode";
    private static final String EQUALS = "equals";
    private static final String TO_STRING = "toString";
    private static final String VOID = "void";

    private static final String ADD = "addListener";
    private static final String REMOVE = "removeListener";

    /**
     * Maps signatures to the addListener and removeListener methods of CallbackProxyListener. Each
     * handler's methodMap starts as a copy, so these calls are found on the first lookup and run
     * on the handler.
     */
    private static final Map<String, Method> InitialMap = new HashMap<>();
    /**
     * Names checked on a cache hit to decide that a call targets this handler instead of the
     * listeners.
     */
    private static final List<String> CallbackProxyListenerMethodNames;
    private final Class<T> wrappedClass;
    /**
     * Per-handler cache from GetSignature keys to methods of the wrapped interface, filled lazily
     * in invoke.
     */
    private final Map<String, Method> methodMap;
    private final CallbackProxyInvocationHandler invocationHandler;
    private final CallbackProxyResultAggregator resultAggregator;
    /**
     * The toString declared by the wrapped class or a superclass other than Object, or null; it is
     * used to build the proxy's toString from the listeners.
     */
    private final Method explicitToStringMethod;
    /**
     * Registered listeners; iteration can yield null entries, which invoke skips.
     */
    private final WeakReferenceCollection<T> listeners;

    static
    {
        for(final Method m : CallbackProxyListener.class.getMethods())
            if(ADD.equals(m.getName()) || REMOVE.equals(m.getName()))
                InitialMap.put(GetSignature(m), m);

        CallbackProxyListenerMethodNames = java.util.Collections.unmodifiableList(
                new ArrayList<>(Arrays.asList(ADD, REMOVE)));

    }

    private CallbackProxy( final Class<T> clazz,
                           final CallbackProxyInvocationHandler invocationHandler,
                           final CallbackProxyResultAggregator resultAggregator)
    {
        this.wrappedClass = clazz;
        this.invocationHandler = invocationHandler;
        this.resultAggregator = resultAggregator;
        this.listeners = new WeakReferenceCollection<>();
        // Copying leaves InitialMap unchanged while this map grows with cached methods.
        this.methodMap = new HashMap<>(InitialMap);
        explicitToStringMethod = FindExplicitMethod(clazz, TO_STRING);
    }

    @NonNull
    public static <T1> T1 Create(final Class<T1> t1Class)
    {
        // Uses the no-op invocation handler and the default last-value aggregator.
        return Create(t1Class, null, null);
    }

    @Nullable
    private static Method FindExplicitMethod(@Nullable final Class<?> clazz, @Nullable final String name)
    {
        // Recursion ends at null or Object, so Object's own toString is never returned. For an
        // interface, getSuperclass is null, so only the methods it declares itself are searched.
        if(clazz == null || name == null || Objects.equals(Object.class, clazz)) return null;
        final Method[] declaredMethods = clazz.getDeclaredMethods();
        for(final Method declaredMethod : declaredMethods)
        {
            final String methodName = declaredMethod.getName();
            // Matches on name only, so the first declared method with that name wins whatever its
            // parameters.
            if(name.equals(methodName))
            {
                if(!declaredMethod.isAccessible())
                    declaredMethod.setAccessible(true);
                return declaredMethod;
            }
        }
        return FindExplicitMethod(clazz.getSuperclass(), name);
    }

    @NonNull
    private static String GetSignature(@NonNull final Method method)
    {
        // Builds the name, then '!', then the canonical parameter type names joined by commas. For
        // example, addListener(Object) gives addListener!java.lang.Object, and a no-argument
        // method gives its name followed by '!'.
        final List<String> argTypes = new ArrayList<>();
        for(final Class<?> c : method.getParameterTypes())
            argTypes.add(c.getCanonicalName());

        final StringBuilder builder = new StringBuilder().append(method.getName()).append('!');
        final Iterator<String> iterator = argTypes.iterator();
        while(iterator.hasNext())
        {
            builder.append(iterator.next());
            if(iterator.hasNext())
                builder.append(',');
        }
        return builder.toString();
    }

    /**
     * Predicate toString uses to pick the first non-null listener string.
     */
    private static boolean isNonNullValue(final String s)
    {
        return s != null;
    }

    @Override
    public void addListener(final Object listener)
    {
        // Null is rejected, and a listener that is not an instance of the wrapped class fails with
        // IllegalArgumentException, with a ClassCastException as its cause.
        if(listener == null)
            throw new ArgumentNullException("listener");

        if(!MiscUtil.isInstanceOf(wrappedClass, listener))
            throw new IllegalArgumentException("listener",
                    new ClassCastException("Value does not inherit from " + wrappedClass));
        @SuppressWarnings("unchecked")
        final T listenerAsT = (T) listener;
        try
        {
            listeners.add(listenerAsT);
        }
        catch(final ClassCastException e)
        {
            throw new IllegalArgumentException("listener", e);
        }
    }

    @SuppressWarnings({"MethodWithTooExceptionsDeclared", "UnnecessaryLocalVariable"})
    @Override
    public Object invoke(final Object proxy, final Method method, final Object[] args)
    {
        final String methodName = method.getName();
        try
        {
            // Any single-argument equals compares by identity, so a proxy is equal only to itself.
            if(EQUALS.equals(methodName) && args != null && args.length == 1)
                return proxy == args[0];

            // hashCode and toString with no arguments are answered by the handler, so the proxy
            // hashes like its handler.
            if(HASHCODE.equals(methodName) && (args == null || args.length == 0))
                return this.hashCode();

            if(TO_STRING.equals(methodName) && (args == null || args.length == 0))
            {
                String result = null;
                if(explicitToStringMethod != null)
                {

                    // Collects the explicit toString of every live listener. With none, the result
                    // is the handler's toString; with one, that string; with several identical
                    // ones, the shared string.
                    final List<String> strings = new ArrayList<>();
                    for(final T listener : listeners)
                    {
                        if(listener != null)
                            strings.add((String) explicitToStringMethod.invoke(listener, args));
                    }
                    final int size = strings.size();
                    if(size == 0)
                        result = this.toString();
                    else if(size == 1)
                        result = strings.get(0);
                    else
                    {
                        boolean allMatching = true;
                        final String firstString = strings.get(0);
                        for(int i = 1; i < size; i++)
                        {
                            final String currentString = strings.get(i);
                            if(!firstString.equals(currentString))
                            {
                                allMatching = false;
                                break;
                            }
                        }
                        // Differing strings, such as A and B, yield the first non-null one, here
                        // A; the aggregator is only checked for null here and is not called.
                        if(allMatching)
                            result = firstString;
                        else if(resultAggregator != null)
                            result = CollectionsUtil.findFirst(strings, CallbackProxy::isNonNullValue);
                    }
                }

                // Falls back to the handler's class-name@hash form when no string was found,
                // including when explicitToStringMethod is null.
                return result == null ? this.toString() : result;
            }

            final String key = GetSignature(method);

            // On a miss, the wrapped class's public methods are scanned for the same name and
            // identical parameter types, and the match is cached under the key. A hit for
            // addListener or removeListener runs on this handler and skips the listeners.
            Method clonedMethod = methodMap.get(key);
            if(clonedMethod == null)
            {
                final Method[] methods = wrappedClass.getMethods();
                for(final Method currentMethod : methods)
                {

                    if(!Objects.equals(methodName, currentMethod.getName())) continue;

                    final Class<?>[] currentParameters = currentMethod.getParameterTypes();
                    final Class<?>[] sourceParameters = method.getParameterTypes();

                    if(currentParameters.length != sourceParameters.length) continue;

                    boolean fail = false;
                    for(int i = 0; i < currentParameters.length; i++)
                    {

                        if(!Objects.equals(currentParameters[i], sourceParameters[i]))
                        {
                            fail = true;
                            break;
                        }
                    }
                    if(!fail)
                    {
                        clonedMethod = currentMethod;
                        if(!clonedMethod.isAccessible())
                            clonedMethod.setAccessible(true);
                        methodMap.put(key, clonedMethod);
                        break;
                    }
                }
            }
            else if(CallbackProxyListenerMethodNames.contains(methodName))
                return clonedMethod.invoke(this, args);

            @SuppressWarnings("unchecked")
            final List<Object> returnValues = new ArrayList<>();
            // A method with no matching declaration in the wrapped class fails here, before any
            // listener runs.
            if(clonedMethod == null)
                throw new RuntimeException(
                        "Method \"" + method.getName() + "\" not found in class " +
                                wrappedClass.getCanonicalName());

            // Listeners run in iteration order, and onListenerInvoked fires after each call
            // returns. An exception from one listener ends the loop, so later listeners are not
            // called.
            for(final T listener : listeners)
            {
                if(listener != null)
                {
                    returnValues.add(clonedMethod.invoke(listener, args));
                    invocationHandler.onListenerInvoked();
                }
            }
            // The aggregator gets the declared return type and a read-only list of every result in
            // call order. The default one returns the last value. With no listeners it returns a
            // new instance of the return type, or null if creating that instance throws.
            return resultAggregator.aggregate(clonedMethod.getReturnType(), java.util.Collections.unmodifiableList(returnValues));
        }
        catch(final Exception e)
        {
            // a failing listener callback is passed on to the caller
            final Throwable cause = e instanceof InvocationTargetException && e.getCause() != null ? e.getCause() : e;
            // Unchecked causes are rethrown unchanged. A checked cause is wrapped in
            // RuntimeException, so the proxy does not turn it into UndeclaredThrowableException.
            if(cause instanceof RuntimeException)
                throw (RuntimeException) cause;
            if(cause instanceof Error)
                throw (Error) cause;
            throw new RuntimeException(cause);
        }
    }

    @Override
    public void removeListener(final Object listener)
    {
        // Runs the same null and type checks as addListener before the listener is removed.
        if(listener == null)
            throw new ArgumentNullException("listener");
        if(!MiscUtil.isInstanceOf(wrappedClass, listener))
            throw new IllegalArgumentException(
                    "listener",
                    new ClassCastException("Value does not inherit from " + wrappedClass));
        @SuppressWarnings("unchecked")
        final T listenerAsT = (T) listener;
        try
        {
            listeners.remove(listenerAsT);
        }
        catch(final ClassCastException e)
        {
            throw new IllegalArgumentException("listener", e);
        }
    }

    @Override
    @NonNull
    public String toString()
    {
        // Uses the same hashCode the proxy reports, so the fallback proxy toString shows the
        // wrapped class name and that hash.
        return this.wrappedClass.getName() + '@' + Integer.toHexString(hashCode());
    }

    @SuppressWarnings("MethodNameSameAsClassName")
    @NonNull
    public static <T1> T1 Create(final Class<T1> t1Class,
                                 @Nullable final CallbackProxyInvocationHandler invocationHandler,
                                 @Nullable CallbackProxyResultAggregator resultAggregator)
    {
        // Proxy.newProxyInstance accepts only interfaces, so t1Class must be an interface.
        if(t1Class == null)
            throw new ArgumentNullException("t1Class");

        final CallbackProxyInvocationHandler realInvocationHandler = invocationHandler != null ? invocationHandler : new CallbackProxyInvocationHandler()
        {
            @Override
            public final void onListenerInvoked()
            {
            }
        };

        resultAggregator = resultAggregator != null ? resultAggregator :
                new CallbackProxyResultAggregator()
                {
                    @Override
                    public Object aggregate(final Class<?> requestedReturnType, @NonNull final List<?> values)
                    {
                        if(values.isEmpty())
                        {
                            try
                            {
                                return MiscUtil.newInstance(requestedReturnType);
                            }
                            catch(final Exception e)
                            {
                                // no default value could be created for this type
                            }
                            return null;
                        }
                        return values.get(values.size() - 1);
                    }
                };

        // The proxy implements both t1Class and CallbackProxyListener, so callers cast it to
        // CallbackProxyListener to register listeners. Each proxy gets its own handler and
        // listener set.
        return (T1) Proxy.newProxyInstance(
                CallbackProxy.class.getClassLoader(),
                new Class[]{t1Class, CallbackProxyListener.class},
                new CallbackProxy<>(t1Class, realInvocationHandler, resultAggregator));
    }
}
