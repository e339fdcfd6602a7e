package com.ironsource.adqualitysdk.sdk.bridge;

import android.content.Context;

import org.json.JSONObject;

// Plain form of a type of the script engine, which is not in the tree: it holds what it is given;
// no interpreter and no expression parser are written here.
public interface EvalContext {
    CallArgs getConfig();

    String getId();

    String getLabel();

    TrackerManager getSession();

    Context getContext();

    ClassInfo getSource();

    JSONObject getJsonData();

    void setJsonData(JSONObject data);

    void putData(String key, JSONObject data);

    JSONObject getParams();

    void post(Runnable runnable);
}
