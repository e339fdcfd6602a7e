/*
 * Script wrappers for JSON: merging and copying with an optional boolean flag that defaults to
 * true, plus reading and replacing the context's JSON data.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.List;

import org.json.JSONObject;

public final class JsonFunctions extends JsFunctionBase {

    public static Object mergeJson(List jsArgs) {
        // A third argument of null would throw NullPointerException on unboxing. Omitting the
        // argument gives true.
        JsonUtils.merge(getArg(jsArgs, 0, JSONObject.class), getArg(jsArgs, 1, JSONObject.class), jsArgs.size() > 2 ? getArg(jsArgs, 2, Boolean.class).booleanValue() : true);
        return null;
    }

    public static JSONObject copyJson(List jsArgs) {
        return JsonUtils.copy(getArg(jsArgs, 0, JSONObject.class), jsArgs.size() > 1 ? getArg(jsArgs, 1, Boolean.class).booleanValue() : true);
    }

    public static JSONObject getJsonData(EvalContext evalContext) {
        return evalContext.getJsonData();
    }

    public static Object setJsonData(EvalContext evalContext, List jsArgs) {
        evalContext.setJsonData(getArg(jsArgs, 0, JSONObject.class));
        return null;
    }
}
