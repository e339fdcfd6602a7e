package com.mibefen.unity.mediation.utils;

import androidx.annotation.Nullable;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Reflection over the classes of the mediation SDKs, which the plugins may run without.
 */
public final class ReflectionUtils {

    private ReflectionUtils() {
    }

    public static boolean hasClass(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (Throwable t) {
            return false;
        }
    }

    /** Calls the static no-argument method that returns the class's single instance. */
    @Nullable
    public static Object getSingletonObject(String packageName, String className, String methodName) {
        try {
            Method method = Class.forName(packageName + "." + className).getMethod(methodName);
            return method.invoke(null);
        } catch (Throwable t) {
            return null;
        }
    }

    /**
     * Reads the field of that name, declared by the object's class or a superclass, when its value
     * is of the given type.
     */
    @Nullable
    public static Object getObjectUsingFieldName(@Nullable Object object, String fieldName, Class<?> type) {
        if (object == null) {
            return null;
        }
        for (Class<?> c = object.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(fieldName);
                field.setAccessible(true);
                Object value = field.get(object);
                return type.isInstance(value) ? value : null;
            } catch (NoSuchFieldException ignored) {
            } catch (Throwable t) {
                return null;
            }
        }
        return null;
    }
}
