package ai.prinonix.monetization.internal;

import org.json.JSONException;
import org.json.JSONObject;

public final class SdkInfoJson {

    /** Serializes [ConsentSettings] into the wire JSON shape. */
    public static JSONObject toJson(ConsentSettings mediation) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("version", mediation.advertisingId);
        json.put("publisherId", mediation.appVersion);
        json.put("mediation", mediation.packageName);
        json.put("mediationVer", mediation.countryCode);
        json.put("dataCollectionOnly", mediation.enabled);

        return json;
    }
}
