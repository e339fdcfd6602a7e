/*
 * Holds an ad-type-to-schedule map, empty at first, in a volatile field that is visible across
 * threads.
 */
package ai.prinonix.monetization.internal;

import ai.prinonix.monetization.AdType;

import java.util.Map;

import kotlin.collections.MapsKt;

public final class ParamsHolder {
    public volatile Map<AdType, AdSchedule> extras = MapsKt.emptyMap();
}
