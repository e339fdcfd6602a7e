/*
 * Converts a ValueMap to a JSONObject and back, recursing into nested maps. Only strings, numbers,
 * booleans and nested maps are carried over; other values are dropped in both directions without
 * an error.
 */
package ai.prinonix.monetization.internal;

import ai.prinonix.monetization.ValueMap;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class ValueMapJson {

    /** Serialize a [ValueMap] into a [JSONObject]. */
    public static JSONObject toJson(ValueMap map) throws JSONException {
        JSONObject json = new JSONObject();
        for (Map.Entry<String, Object> entry : map.getParams$monetization_release().entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            boolean isPrimitive = value instanceof String
                    || value instanceof Number
                    || value instanceof Boolean;
            // Values of any other type, including null and lists, are skipped.
            if (isPrimitive) {
                json.put(key, value);
            } else if (value instanceof ValueMap) {
                ValueMap nested = (ValueMap) value;
                json.put(key, toJson(nested));
            }
        }
        return json;
    }

    /** Deserialize a [JSONObject] back into a [ValueMap]. */
    public static ValueMap fromJson(JSONObject json) throws JSONException {
        ValueMap.Builder builder = new ValueMap.Builder();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // JSONArray values and JSONObject.NULL match no branch and are dropped. Example: {a:1,
            // b:[2]} rebuilds as a map holding only a.
            Object value = json.get(key);
            if (value instanceof String) {
                builder.put(key, (String) value);
            } else if (value instanceof Number) {
                builder.put(key, (Number) value);
            } else if (value instanceof Boolean) {
                builder.put(key, (Boolean) value);
            } else if (value instanceof JSONObject) {
                JSONObject nestedJson = (JSONObject) value;
                // Recursion goes as deep as the JSON nesting.
                builder.put(key, fromJson(nestedJson));
            }
        }
        return builder.build();
    }
}
