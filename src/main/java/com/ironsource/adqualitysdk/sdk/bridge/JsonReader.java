package com.ironsource.adqualitysdk.sdk.bridge;

import org.json.JSONObject;

// Plain form of a type of the script engine, which is not in the tree: it holds what it is given;
// no interpreter and no expression parser are written here.
public final class JsonReader {
    private JsonReader() {
    }

    public interface JsonValueCallback {
        Object resolveValue(JSONObject object, String key);
    }
}
