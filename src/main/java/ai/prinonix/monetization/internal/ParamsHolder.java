package ai.prinonix.monetization.internal;

import java.util.Map;

import kotlin.collections.MapsKt;

public final class ParamsHolder {
    /**
     * The map is volatile so a newly assigned map is visible across threads, and it starts empty
     * rather than null.
     */
    public volatile Map<String, String> extras = MapsKt.emptyMap();
}
