package ai.prinonix.monetization.internal;

import kotlin.text.StringsKt;

import org.json.JSONException;
import org.json.JSONObject;

public final class AppInfoJson {

    /** Serializes an [AdInfo] into the wire JSON shape. */
    public static JSONObject toJson(AdInfo appInfo) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("name", appInfo.name);
        json.put("bundle", appInfo.url);
        json.put("ver", appInfo.token);
        json.put("installTime", appInfo.timestampMillis);

        String installReferrer = appInfo.label;
        if (!StringsKt.isBlank(installReferrer)) {
            json.put("installReferrer", installReferrer);
        }
        json.put("onDeviceTime", appInfo.expiresMillis);

        return json;
    }
}
