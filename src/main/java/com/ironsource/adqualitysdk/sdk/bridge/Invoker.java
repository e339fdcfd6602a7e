/*
 * Reflection helper that gathers the declared methods with the wanted parameter count that the
 * options accept, then calls either the first one or each of them on the target. It looks in the
 * given class, and also in every superclass when the options ask for recursion. A failed call is
 * logged and yields null, so callers cannot tell a failure from a null result.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

// Calls the methods of a class or object that the options name.
public final class Invoker {
    private Invoker() {
    }

    // Calls the first matching method, with the value as its one argument when one is given.
    public static Object invoke(Class cls, Object target, CallOptions options, Object value) {
        // The parameter count follows from the value: non-null looks for one-parameter methods,
        // null for none, so null is never passed as an argument. The loop returns on its first
        // method, and the method returns null when nothing matched.
        for (Method method : methods(cls, options, value != null ? 1 : 0)) {
            return call(method, target, value);
        }
        return null;
    }

    public static List invokeAll(Class cls, Object target, CallOptions options) {
        List results = new ArrayList();
        for (Method method : methods(cls, options, 0)) {
            results.add(call(method, target, null));
        }
        return results;
    }

    private static List<Method> methods(Class cls, CallOptions options, int parameterCount) {
        List<Method> found = new ArrayList<>();
        // Without the recursive option the loop ends after the given class; with it, it climbs
        // through each superclass up to Object and stops when getSuperclass returns null.
        for (Class current = cls; current != null; current = options.isRecursive() ? current.getSuperclass() : null) {
            for (Method method : current.getDeclaredMethods()) {
                if (method.getParameterTypes().length == parameterCount && options.matches(method)) {
                    found.add(method);
                }
            }
        }
        return found;
    }

    private static Object call(Method method, Object target, Object value) {
        try {
            // setAccessible lets private methods be called; a static method ignores the target, so
            // the target may be null for those.
            method.setAccessible(true);
            return value != null ? method.invoke(target, value) : method.invoke(target);
        } catch (Exception e) {
            ErrorLogger.log("Invoker", method.getName(), e, false);
            return null;
        }
    }
}
