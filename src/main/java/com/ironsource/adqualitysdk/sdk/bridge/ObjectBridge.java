/*
 * Process-wide singleton that gives scripts two services. Registry maps definition names to
 * running RequestContexts and routes numbered events to them. Resolver reads fields of real
 * objects through the component registry's reflector: by name, along a path of names, or by
 * scanning all fields against a query. init only stores the name and settings, and nothing shown
 * here reads them back.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

// Reflection over real objects for the scripts, and the registry of the running definitions.
public final class ObjectBridge {
    private static ObjectBridge instance;
    private final Registry registry = new Registry();
    private final Resolver resolver = new Resolver();
    private String name;
    private Settings settings;

    public static synchronized ObjectBridge getInstance() {
        if (instance == null) {
            instance = new ObjectBridge();
        }
        return instance;
    }

    public void init(String name, Settings settings) {
        this.name = name;
        this.settings = settings;
    }

    public Registry getRegistry() {
        return registry;
    }

    public Resolver getResolver() {
        return resolver;
    }

    public static final class Registry {
        /**
         * Keyed by definition name; registering a second context under the same name replaces the
         * first.
         */
        private final Map contexts = new HashMap();

        public synchronized void register(String name, RequestContext context) {
            contexts.put(name, context);
        }

        // Sends the event id with its arguments to the definition registered under the name; returns those that got it.
        public synchronized List invoke(Object name, List args, int id) {
            List reached = new ArrayList();
            // Both name and id are turned into text, so a non-string name is matched by its text,
            // and the event reaches the definition's function named after the number's digits.
            RequestContext context = (RequestContext) contexts.get(String.valueOf(name));
            if (context != null) {
                context.handleEvent(String.valueOf(id), args);
                reached.add(context);
            }
            // The list holds zero entries or one, the context that received the event.
            return reached;
        }
    }

    public static final class Resolver {
        // The first field of the object that the query takes.
        public CallResult resolve(Object target, ClassOwner query) {
            // resolveAll scans every field before the first is taken, so the scan cost does not
            // drop when an early field matches.
            List all = resolveAll(target, query);
            return all.isEmpty() ? null : (CallResult) all.get(0);
        }

        public List resolveAll(Object target, ClassOwner query) {
            List results = new ArrayList();
            if (target == null) {
                return results;
            }
            // Fields come from the reflector for the object's runtime class. A field whose read
            // throws IllegalAccessException is skipped rather than failing the scan.
            for (Field field : ComponentRegistry.getInstance().getReflector().collectFields(target.getClass(), true, -1, null)) {
                try {
                    // Each candidate pairs the field with its current value, so the query can
                    // judge either one.
                    CallResult result = new CallResult(field, field.get(target));
                    if (query.accept(result)) {
                        results.add(result);
                    }
                } catch (IllegalAccessException ignored) {
                }
            }
            return results;
        }

        public String getStaticValue(Class cls, String name) {
            return getValue(cls, null, name);
        }

        public String getValue(Object target, String name) {
            // A null target gives null, since there is no class to look in.
            return target != null ? getValue(target.getClass(), target, name) : null;
        }

        // Follows the field names of the path from the object and returns the last value.
        public String getPathValue(Object target, JSONArray path) {
            Object value = target;
            // Each step looks the next name up on the runtime class of the current value. A
            // missing field, an unreadable one or a null value ends the walk with null. Example:
            // path ["a","b"] on o returns String.valueOf(o.a.b).
            for (int i = 0; i < path.length() && value != null; i++) {
                Field field = ComponentRegistry.getInstance().getReflector().getFieldByName(value.getClass(), path.optString(i));
                try {
                    value = field != null ? field.get(value) : null;
                } catch (IllegalAccessException e) {
                    value = null;
                }
            }
            return value != null ? String.valueOf(value) : null;
        }

        private static String getValue(Class cls, Object target, String name) {
            Field field = ComponentRegistry.getInstance().getReflector().getFieldByName(cls, name);
            try {
                // With a null target only static fields can be read; for an instance field,
                // Field.get throws NullPointerException, which the catch turns into null.
                Object value = field != null ? field.get(target) : null;
                return value != null ? String.valueOf(value) : null;
            } catch (Exception e) {
                return null;
            }
        }
    }
}
