/*
 * Writes AppInfo fields to a JSON object, using the short key ver for the version.
 */
package ai.prinonix.monetization.internal;

import kotlin.text.StringsKt;

import org.json.JSONException;
import org.json.JSONObject;

public final class AppInfoJson {

    /** Serializes an [AppInfo] into the wire JSON shape. */
    public static JSONObject toJson(AppInfo appInfo) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("name", appInfo.name);
        json.put("bundle", appInfo.bundle);
        json.put("ver", appInfo.version);
        json.put("installTime", appInfo.installTime);

        String installReferrer = appInfo.installReferrer;
        // The key is written only when the referrer has non-whitespace characters, so a blank
        // referrer leaves installReferrer out of the object.
        if (!StringsKt.isBlank(installReferrer)) {
            json.put("installReferrer", installReferrer);
        }
        json.put("onDeviceTime", appInfo.onDeviceTime);

        return json;
    }
}
