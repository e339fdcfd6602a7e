/*
 * Static org.json helpers: copying and merging objects, wrapping a Map, and building a small touch
 * record. copy and merge swallow JSONException. On such an error copy returns the keys done so
 * far, and merge leaves the target with whatever it changed before the failing key.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtils {
    private JsonUtils() {
    }

    // Copies the object; a deep copy also copies the objects and arrays inside it.
    public static JSONObject copy(JSONObject source, boolean deep) {
        if (source == null) {
            return null;
        }
        JSONObject copy = new JSONObject();
        try {
            for (Iterator keys = source.keys(); keys.hasNext(); ) {
                String key = (String) keys.next();
                Object value = source.get(key);
                // A deep copy recurses into nested objects. Nested arrays are rebuilt by reparsing
                // their text, so objects inside arrays become new instances too. A shallow copy
                // shares nested values with the source.
                if (deep && value instanceof JSONObject) {
                    value = copy((JSONObject) value, true);
                } else if (deep && value instanceof JSONArray) {
                    value = new JSONArray(value.toString());
                }
                copy.put(key, value);
            }
        } catch (JSONException ignored) {
        }
        return copy;
    }

    /**
     * The one-argument form always copies deeply.
     */
    public static JSONObject copy(JSONObject source) {
        return copy(source, true);
    }

    // Puts the keys of source into target; a deep merge merges objects found under the same key.
    public static void merge(JSONObject target, JSONObject source, boolean deep) {
        if (target == null || source == null) {
            return;
        }
        try {
            for (Iterator keys = source.keys(); keys.hasNext(); ) {
                String key = (String) keys.next();
                Object value = source.get(key);
                Object existing = target.opt(key);
                // Two objects are merged only when both sides hold an object under the key; any
                // other pairing lets the source value replace the target's. Example: target
                // {a:{x:1}} and source {a:{y:2}, b:3} give {a:{x:1,y:2}, b:3} when deep, and a
                // becomes {y:2} when not.
                if (deep && value instanceof JSONObject && existing instanceof JSONObject) {
                    merge((JSONObject) existing, (JSONObject) value, true);
                } else {
                    target.put(key, value);
                }
            }
        } catch (JSONException ignored) {
        }
    }

    public static JSONObject toJson(Map map) {
        // A null map yields an empty object rather than null.
        return map != null ? new JSONObject(map) : new JSONObject();
    }

    public static JSONObject touchToJson(int x, int y, long eventTime, long pointerCount) {
        JSONObject json = new JSONObject();
        try {
            // The values go under keys that differ from the parameter names: x to startTime, y to
            // endTime, eventTime to uptime and pointerCount to eventCount.
            json.put("startTime", x).put("endTime", y).put("uptime", eventTime).put("eventCount", pointerCount);
        } catch (JSONException ignored) {
        }
        return json;
    }
}
