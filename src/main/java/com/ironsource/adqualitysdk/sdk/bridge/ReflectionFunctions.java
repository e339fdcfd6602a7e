/*
 * Lets scripts find Methods. A script builds a MethodFilter through createMethodBuilder, then
 * getMethod or getMethods applies it to a Class given directly or to the runtime class of an
 * object.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import java.lang.reflect.Method;
import java.util.List;

public final class ReflectionFunctions extends JsFunctionBase {

    public static Method getMethod(List jsArgs) {
        MethodFilter methodFilter = getArg(jsArgs, 1, MethodFilter.class);
        if (jsArgs.get(0) instanceof Class) {
            return MethodFinder.findFirstMethod(getArg(jsArgs, 0, Class.class), methodFilter);
        }
        // A null first argument reaches this branch and throws NullPointerException at getClass.
        return MethodFinder.findFirstMethod(getArg(jsArgs, 0, Object.class).getClass(), methodFilter);
    }

    public static List getMethods(List jsArgs) {
        MethodFilter methodFilter = getArg(jsArgs, 1, MethodFilter.class);
        if (jsArgs.get(0) instanceof Class) {
            return MethodFinder.findMethods(getArg(jsArgs, 0, Class.class), methodFilter);
        }
        return MethodFinder.findMethods(getArg(jsArgs, 0, Object.class).getClass(), methodFilter);
    }

    public static MethodFilter.Builder createMethodBuilder() {
        return new MethodFilter.Builder();
    }
}
