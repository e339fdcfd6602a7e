/*
 * Turns a user's info into the JSON object sent for them: the user id and ad statistics are always
 * written, while client parameters and server context are added only when present.
 */
package ai.prinonix.monetization.internal;

import ai.prinonix.monetization.ValueMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class UserJsonMapper {

    /** Builds the JSON payload for the given user info. */
    public final JSONObject toJson(UserInfo user) throws JSONException {
        JSONObject clientParams = null;
        ValueMap values = user.clientParams;
        // A null or empty ValueMap leaves clientParams null, so the key is left out rather than
        // sent as an empty object.
        if (values != null && !values.isEmpty()) {
            clientParams = ValueMapJson.toJson(values);
        }

        JSONObject adStat = AdStatsJson.toJson(user.adStat);

        JSONObject json = new JSONObject();
        json.put("prinonixId", user.userId);
        if (clientParams != null) {
            json.put("clientParams", clientParams);
        }
        if (user.serverContext != null) {
            json.put("serverContext", user.serverContext);
        }
        json.put("adStat", adStat);
        return json;
    }
}
