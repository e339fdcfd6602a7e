/*
 * Wraps an integer payload code and renders it as {"code": n}. fromCode returns null for a
 * negative code, so callers must check before use.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import org.json.JSONException;
import org.json.JSONObject;

// A payload kind that scripts give by its code.
public final class Payload {
    private final int code;

    private Payload(int code) {
        this.code = code;
    }

    public static Payload fromCode(int code) {
        return code >= 0 ? new Payload(code) : null;
    }

    public JSONObject toJson() {
        try {
            // The catch falls back to an empty object, so toJson never returns null.
            return new JSONObject().put("code", code);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }
}
