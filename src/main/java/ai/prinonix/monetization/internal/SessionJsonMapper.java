package ai.prinonix.monetization.internal;

import org.json.JSONException;
import org.json.JSONObject;

public final class SessionJsonMapper {
    /**
     * The key's fields go under fixed JSON names, and the payload is nested as an "adStat" object.
     */
    public final JSONObject toJson(AdEntryKey key) throws JSONException {
        JSONObject metaSource = new JSONObject();
        metaSource.put("id", key.adUnitId);
        metaSource.put("sessionCount", key.createdAt);
        metaSource.put("coldAppStartTime", key.lastShownAt);
        metaSource.put("coldAppRunDuration", key.expiresAt);
        metaSource.put("adStat", AdStatsJson.toJson(key.payload));
        return metaSource;
    }
}
