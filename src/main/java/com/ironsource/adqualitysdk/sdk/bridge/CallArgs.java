package com.ironsource.adqualitysdk.sdk.bridge;

import org.json.JSONObject;

// Plain form of a type of the script engine, which is not in the tree: it holds what it is given;
// no interpreter and no expression parser are written here.
public final class CallArgs {
    private final JSONObject config;

    public CallArgs(JSONObject config) {
        this.config = config;
    }

    public JSONObject getConfig() {
        return config;
    }
}
