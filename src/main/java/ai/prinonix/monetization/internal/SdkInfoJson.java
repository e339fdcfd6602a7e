/*
 * Writes SdkInfo to JSON, renaming sdkVersion to version and mediationVersion to mediationVer.
 */
package ai.prinonix.monetization.internal;

import org.json.JSONException;
import org.json.JSONObject;

public final class SdkInfoJson {

    /** Serializes [SdkInfo] into the wire JSON shape. */
    public static JSONObject toJson(SdkInfo sdkInfo) throws JSONException {
        JSONObject json = new JSONObject();
        // Keys are written unconditionally, but org.json removes a key when its value is null.
        json.put("version", sdkInfo.sdkVersion);
        json.put("publisherId", sdkInfo.publisherId);
        json.put("mediation", sdkInfo.mediation);
        json.put("mediationVer", sdkInfo.mediationVersion);
        json.put("dataCollectionOnly", sdkInfo.dataCollectionOnly);

        return json;
    }
}
