package ai.prinonix.monetization.internal;

import org.json.JSONException;
import org.json.JSONObject;

public final class SessionJsonMapper {
    /**
     * The session's fields go under fixed JSON names, and its stats are nested as an "adStat" object.
     */
    public final JSONObject toJson(SessionInfo session) throws JSONException {
        JSONObject metaSource = new JSONObject();
        metaSource.put("id", session.id);
        metaSource.put("sessionCount", session.sessionCount);
        metaSource.put("coldAppStartTime", session.coldAppStartTime);
        metaSource.put("coldAppRunDuration", session.coldAppRunDuration);
        metaSource.put("adStat", AdStatsJson.toJson(session.adStat));
        return metaSource;
    }
}
