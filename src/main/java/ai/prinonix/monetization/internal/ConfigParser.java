/*
 * Turns a root JSON object into endpoint URLs, one AdSchedule each for banner, interstitial and
 * rewarded, and an optional server context string. Each key of "configurations" goes through
 * AdTypeMapper; keys it maps to null are dropped, and the rest are indexed by their ad type.
 */
package ai.prinonix.monetization.internal;

import ai.prinonix.monetization.AdType;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.ranges.RangesKt;
import kotlin.sequences.SequencesKt;

import org.json.JSONException;
import org.json.JSONObject;

public final class ConfigParser {
    public final AdConfigParser adConfigParser = new AdConfigParser();

    public final KeyTripleWithName parseConfig(JSONObject root) throws JSONException {
        JSONObject endpoints = root.getJSONObject("endpoints");
        AdConfigParser adConfigParser = this.adConfigParser;
        JSONObject configurations = root.getJSONObject("configurations");
        Iterable asSequence = SequencesKt.toList(SequencesKt.mapNotNull(SequencesKt.asSequence(configurations.keys()), new AdTypeMapper(configurations)));
        Map linkedHashMap = new LinkedHashMap<>(RangesKt.coerceAtLeast(MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(asSequence, 10)), 16));
        Iterator it = asSequence.iterator();
        while (it.hasNext()) {
            Object next = it.next();
            // If two keys yield the same ad type, the later one in key order overwrites the
            // earlier.
            linkedHashMap.put(((AdSchedule) next).type, next);
        }
        // All three endpoint strings are required and are read before the ad-type checks, so a
        // missing one throws JSONException even when a config is also missing.
        StringTriple endpointUrls = new StringTriple(endpoints.getString("adUnitRequest"), endpoints.getString("trackAd"), endpoints.getString("impression"));
        Object opt = root.opt("serverContext");
        // Anything but a string, including an absent key or a number, leaves the server context
        // null.
        if (!(opt instanceof String)) {
            opt = null;
        }
        String str = (String) opt;
        Object banner = linkedHashMap.get(AdType.BANNER);
        // Banner, interstitial and rewarded are each mandatory; the first one missing, in that
        // order, raises IllegalArgumentException.
        if (banner == null) {
            throw new IllegalArgumentException("'banner' config not found");
        }
        AdSchedule adSchedule = (AdSchedule) banner;
        Object interstitial = linkedHashMap.get(AdType.INTERSTITIAL);
        if (interstitial == null) {
            throw new IllegalArgumentException("'interstitial' config not found");
        }
        AdSchedule adSchedule2 = (AdSchedule) interstitial;
        Object rewarded = linkedHashMap.get(AdType.REWARDED);
        if (rewarded == null) {
            throw new IllegalArgumentException("'rewarded' config not found");
        }
        return new KeyTripleWithName(endpointUrls, new KeyTriple(adSchedule, adSchedule2, (AdSchedule) rewarded), str);
    }
}
