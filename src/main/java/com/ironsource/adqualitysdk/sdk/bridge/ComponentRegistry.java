/*
 * Holds one shared registry giving script functions a field reflector and the native bridge. The
 * host must call setNativeBridge before the bridge is used. Until then, getNativeBridge returns
 * null.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

// The shared services of the script functions: field reflection and the native bridge.
public final class ComponentRegistry {
    private static ComponentRegistry instance;
    private final Reflector reflector = new Reflector();
    private NativeBridge nativeBridge;

    public static synchronized ComponentRegistry getInstance() {
        if (instance == null) {
            instance = new ComponentRegistry();
        }
        return instance;
    }

    public Reflector getReflector() {
        return reflector;
    }

    public NativeBridge getNativeBridge() {
        return nativeBridge;
    }

    // The host hands in the bridge that takes the scripts' events.
    public void setNativeBridge(NativeBridge bridge) {
        this.nativeBridge = bridge;
    }

    // True while the runtime is not started: the hooks do nothing then.
    public boolean isSuppressed() {
        // Follows SdkState, so hooks go quiet whenever the runtime is not enabled.
        return !SdkState.getInstance().isEnabled();
    }

    /**
     * Finds fields through the class hierarchy. A subclass's fields come before its superclass's,
     * so each search returns the match nearest the given class.
     */
    public static final class Reflector {
        private final CallOptions.Factory factory = new CallOptions.Factory();

        // The fields of the class, and of its superclasses up to depth (-1: all) when includeBase, stopping at stopAt.
        public Field[] collectFields(Class cls, boolean includeBase, int depth, Class stopAt) {
            List fields = new ArrayList();
            // Level counts the classes walked. Depth 0 reads only cls, and depth 1 adds its direct
            // superclass. Depth -1 never equals a level, so the walk goes on until getSuperclass
            // gives null after Object. The stopAt class and those above it are never read.
            for (int level = 0; cls != null && cls != stopAt; level++) {
                for (Field field : cls.getDeclaredFields()) {
                    // Each field is made accessible here, so callers can read private fields
                    // without doing it themselves.
                    field.setAccessible(true);
                    fields.add(field);
                }
                if (!includeBase || level == depth) {
                    break;
                }
                cls = cls.getSuperclass();
            }
            return (Field[]) fields.toArray(new Field[0]);
        }

        public List getFields(Class cls, CallOptions options) {
            List result = new ArrayList();
            // The recursion flag and depth come from the options, and no stop class is used.
            for (Field field : collectFields(cls, options.isRecursive(), options.getRecursionDepth(), null)) {
                if (options.matches(field)) {
                    result.add(field);
                }
            }
            return result;
        }

        public Field getFieldMatching(Class cls, CallOptions options) {
            List fields = getFields(cls, options);
            // Returns null when nothing matches, not an exception.
            return fields.isEmpty() ? null : (Field) fields.get(0);
        }

        public Field getFieldOfType(Class cls, Class type) {
            // Searches the whole hierarchy, static fields included, for the first field whose type
            // can be assigned to the asked type.
            for (Field field : collectFields(cls, true, -1, null)) {
                if (type.isAssignableFrom(field.getType())) {
                    return field;
                }
            }
            return null;
        }

        public Field getFieldByName(Class cls, String name) {
            // Searches the whole hierarchy; a subclass field shadows a superclass field of the
            // same name.
            for (Field field : collectFields(cls, true, -1, null)) {
                if (field.getName().equals(name)) {
                    return field;
                }
            }
            return null;
        }

        public CallOptions.Factory getFactory() {
            return factory;
        }
    }
}
