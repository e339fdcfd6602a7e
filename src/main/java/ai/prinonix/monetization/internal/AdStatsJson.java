/*
 * Converts AdStats to and from JSON. Output adds a fill rate and two CPM values computed from the
 * counts; input reads back only the five stored fields and uses zero for any that are missing.
 */
package ai.prinonix.monetization.internal;

import org.json.JSONException;
import org.json.JSONObject;

public final class AdStatsJson {

    /** Serializes derived ad statistics into the wire JSON shape. */
    public static JSONObject toJson(AdStats requestStats) throws JSONException {
        long fillCount = requestStats.fillCount;
        long impressionCount = requestStats.impressionCount;
        long requestCount = requestStats.requestCount;

        // Each ratio is 0.0 when its divisor is zero. Example: 40 fills from 200 requests give
        // fillRate 0.2, and fillRevenue 0.8 over 40 fills gives fillCPM 0.8 * 1000 / 40 = 20.
        double fillRate = requestCount == 0L ? 0.0 : fillCount / (double) requestCount;
        double fillCpm = fillCount == 0L ? 0.0 : requestStats.fillRevenue * 1000.0 / fillCount;
        double impressionCpm = impressionCount == 0L ? 0.0 : requestStats.impressionRevenue * 1000.0 / impressionCount;

        JSONObject json = new JSONObject();
        // The request count goes under adUnitRequestCount, the same key that fromJson reads.
        json.put("adUnitRequestCount", requestStats.requestCount);
        json.put("fillCount", requestStats.fillCount);
        json.put("impressionCount", requestStats.impressionCount);
        json.put("fillRevenue", requestStats.fillRevenue);
        json.put("impressionRevenue", requestStats.impressionRevenue);
        json.put("fillRate", fillRate);
        json.put("fillCPM", fillCpm);
        json.put("impressionCPM", impressionCpm);

        return json;
    }

    /** Deserialize an [AdStats] from JSON. Unknown fields and missing values fall back to zero. */
    public static AdStats fromJson(JSONObject json) {
        // fillRate and the CPM values are not read back; toJson computes them again from these
        // fields.
        long requestCount = json.optLong("adUnitRequestCount", 0L);
        long fillCount = json.optLong("fillCount", 0L);
        long impressionCount = json.optLong("impressionCount", 0L);
        double fillRevenue = json.optDouble("fillRevenue", 0.0);
        double impressionRevenue = json.optDouble("impressionRevenue", 0.0);
        return new AdStats(requestCount, fillCount, impressionCount, fillRevenue, impressionRevenue);
    }
}
