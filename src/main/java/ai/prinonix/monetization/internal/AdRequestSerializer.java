package ai.prinonix.monetization.internal;

import ai.prinonix.monetization.ValueMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class AdRequestSerializer {

    /** Builds the JSON payload for a given request key. */
    public final JSONObject toJson(RequestKey adUnit) throws JSONException {
        JSONObject clientParams = null;
        ValueMap values = adUnit.values;
        if (values != null && !values.isEmpty()) {
            clientParams = ValueMapJson.toJson(values);
        }

        JSONObject adStat = AdStatsJson.toJson(adUnit.meta);

        JSONObject json = new JSONObject();
        json.put("prinonixId", adUnit.key);
        if (clientParams != null) {
            json.put("clientParams", clientParams);
        }
        if (adUnit.tag != null) {
            json.put("serverContext", adUnit.tag);
        }
        json.put("adStat", adStat);
        return json;
    }
}
