/*
 * Field lookups for script callers, each handed to the shared reflector from ComponentRegistry.
 * Arguments are read by position. getFields and findField choose a lookup by checking whether an
 * argument is a Class or an instance. When it is an instance, its runtime class is searched.
 * getFieldFactory exposes the reflector's CallOptions factory, so callers can build the options
 * that the matching lookups expect.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class FieldBridge extends JsFunctionBase {
    public static Field getFieldMatching(List args) {
        Class clazz = getArg(args, 0, Class.class);
        CallOptions options = getArg(args, 1, CallOptions.class);
        return ComponentRegistry.getInstance().getReflector().getFieldMatching(clazz, options);
    }

    public static List getFields(List args) {
        boolean includeBaseTypes;
        // A non-Class first argument is treated as an object instance, and its own class is
        // scanned rather than the argument itself.
        if (!(args.get(0) instanceof Class)) {
            includeBaseTypes = false;
            Object instance = getArg(args, 0, Object.class);
            if (args.size() > 1) {
                // The optional second argument decides whether base types are included and
                // defaults to false when absent.
                includeBaseTypes = getArg(args, 1, Boolean.class);
            }

            Field[] fields = ComponentRegistry.getInstance().getReflector().collectFields(instance.getClass(), includeBaseTypes, -1, (Class)null);
            // A null from collectFields becomes an empty list, so callers never get null from this
            // branch.
            return fields != null ? Arrays.asList(fields) : new ArrayList();
        } else if (args.size() > 1) {
            Class clazz = getArg(args, 0, Class.class);
            CallOptions options = getArg(args, 1, CallOptions.class);
            return ComponentRegistry.getInstance().getReflector().getFields(clazz, options);
        } else {
            // A Class passed with no CallOptions yields an empty list rather than an unfiltered
            // field listing.
            return new ArrayList();
        }
    }

    public static Field findField(List args) {
        Field result;
        if (args.get(0) instanceof Class) {
            Class clazz = getArg(args, 0, Class.class);
            // With a Class first, a Class second argument means a lookup by field type, and
            // anything else is read as CallOptions for a match.
            if (args.get(1) instanceof Class) {
                Class type = getArg(args, 1, Class.class);
                result = ComponentRegistry.getInstance().getReflector().getFieldOfType(clazz, type);
            } else {
                CallOptions options = getArg(args, 1, CallOptions.class);
                result = ComponentRegistry.getInstance().getReflector().getFieldMatching(clazz, options);
            }
        } else {
            // An instance first always pairs with a field type as the second argument, searched on
            // the instance's runtime class.
            Object instance = getArg(args, 0, Object.class);
            Class type = getArg(args, 1, Class.class);
            result = ComponentRegistry.getInstance().getReflector().getFieldOfType(instance.getClass(), type);
        }

        return result;
    }

    public static Field getFieldByName(List args) {
        Class clazz = getArg(args, 0, Class.class);
        String name = getArg(args, 1, String.class);
        return ComponentRegistry.getInstance().getReflector().getFieldByName(clazz, name);
    }

    public static CallOptions.Factory getFieldFactory() {
        return ComponentRegistry.getInstance().getReflector().getFactory();
    }
}
