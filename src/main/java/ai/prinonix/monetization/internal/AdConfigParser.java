/*
 * Builds an AdSchedule for one ad type from a JSON object. It reads an optional "updateInterval"
 * number, which defaults to 0, and a required "adUnit" array whose entries become a list of
 * strings in array order.
 */
package ai.prinonix.monetization.internal;

import ai.prinonix.monetization.AdType;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.ranges.RangesKt;
import kotlin.time.Duration;
import kotlin.time.DurationKt;
import kotlin.time.DurationUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AdConfigParser {
     public static AdSchedule parseAdConfig(AdType type, JSONObject json) throws JSONException {
        long updateIntervalDuration = json.optLong("updateInterval", 0L);
        JSONArray array = json.getJSONArray("adUnit");
        // Walks indices 0 up to length minus 1, so an empty array yields an empty list; the list
        // is presized to the array length.
        Iterable indices = RangesKt.until(0, array.length());
        ArrayList adUnits = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(indices, 10));
        Iterator iterator = indices.iterator();
        while (iterator.hasNext()) {
            adUnits.add(array.getString(((IntIterator) iterator).nextInt()));
        }
        return AdSchedule.ofMillis(type, updateIntervalDuration, adUnits);
    }
}
