/*
 * Keeps three layers of ad unit lists (defaults, globals, refreshed) and publishes their merged
 * form, together with one index per ad format, as a single AdUnitConfigs snapshot in _current.
 * Setting defaults or globals replaces that layer and calls recalculate with every ad type, so all
 * three indices return to -1 and the merged lists are rebuilt. setIndex changes one format's index
 * and reuses the current lists. Every update builds a new AdUnitConfigs and assigns it to the
 * volatile field, so readers see either the old snapshot or the new one, never a partly built one.
 */
package ai.prinonix.monetization.internal;

import ai.prinonix.monetization.AdType;

import java.util.Arrays;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

public final class AdConfigStore {
    /**
     * Lowest-priority layer: its entries come last in each merged list.
     */
    public volatile ListTriple _defaults = new ListTriple();

    public volatile ListTriple _globals = new ListTriple();

    /**
     * Highest-priority layer: its entries come first in each merged list.
     */
    public volatile ListTriple _refreshed = new ListTriple();

    /**
     * Replaced as a whole by every update in this class and never changed in place here.
     */
    public volatile AdUnitConfigs _current = new AdUnitConfigs();

    public final void setDefaults(ListTriple defaults) {
        this._defaults = defaults;
        AdType[] values = AdType.values();
        // Passes every AdType, so all three indices go back to -1 along with the rebuilt lists.
        this.recalculate((AdType[])Arrays.copyOf(values, values.length));
    }

    public final void setGlobals(ListTriple globals) {
        this._globals = globals;
        AdType[] values = AdType.values();
        this.recalculate((AdType[])Arrays.copyOf(values, values.length));
    }

    /**
     * Changes only the index for type; the other two are copied from the current snapshot.
     * Example: indices (2, 0, 5) with setIndex(INTERSTITIAL, 3) become (2, 3, 5).
     */
    public final void setIndex(AdType type, int value) {
        AdUnitIndices indices = this._current.indices;
        AdUnitConfigs config = this._current;
        Integer valueInt = value;
        // Each boxed value is set to null unless type matches, so the fallback keeps the current
        // index for the other two formats.
        if (type != AdType.BANNER) {
            valueInt = null;
        }
        int bannerVal = valueInt != null ? valueInt.intValue() : indices.bannerIndex;
        Integer fullscreenVal = value;
        if (type != AdType.INTERSTITIAL) {
            fullscreenVal = null;
        }
        int fullscreenIntVal = fullscreenVal != null ? fullscreenVal.intValue() : indices.interstitialIndex;
        Integer videoVal = value;
        if (type != AdType.REWARDED) {
            videoVal = null;
        }
        int videoIntVal = videoVal != null ? videoVal.intValue() : indices.rewardedIndex;
        AdUnitIndices updatedIndices = new AdUnitIndices(bannerVal, fullscreenIntVal, videoIntVal);
        this._current = new AdUnitConfigs(config.lists, updatedIndices);
    }

    /** Resets the indices of the given ad types to -1 and rebuilds the merged ad unit lists. */
    public final void recalculate(AdType ... adTypes) {
        AdUnitIndices indices = this._current.indices;
        Integer minusOne = -1;
        Integer bv;
        Integer fv;
        Integer vv;
        // A type listed in adTypes gets -1 and an unlisted one keeps its index. Example:
        // recalculate(BANNER) on (2, 0, 5) gives (-1, 0, 5).
        if (ArraysKt.contains(adTypes, AdType.BANNER)) {
            bv = minusOne;
        } else {
            bv = null;
        }
        int bannerVal = bv != null ? bv.intValue() : indices.bannerIndex;
        if (ArraysKt.contains(adTypes, AdType.INTERSTITIAL)) {
            fv = minusOne;
        } else {
            fv = null;
        }
        int fullscreenVal = fv != null ? fv.intValue() : indices.interstitialIndex;
        if (ArraysKt.contains(adTypes, AdType.REWARDED)) {
            vv = minusOne;
        } else {
            vv = null;
        }
        int videoVal = vv != null ? vv.intValue() : indices.rewardedIndex;
        AdUnitIndices updated = new AdUnitIndices(bannerVal, fullscreenVal, videoVal);

        // Concatenates each slot in the order refreshed, globals, defaults; duplicate entries are
        // kept.
        ListTriple updatedSources = new ListTriple(
                CollectionsKt.plus(CollectionsKt.plus(this._refreshed.primary, this._globals.primary), this._defaults.primary),
                CollectionsKt.plus(CollectionsKt.plus(this._refreshed.secondary, this._globals.secondary), this._defaults.secondary),
                CollectionsKt.plus(CollectionsKt.plus(this._refreshed.tertiary, this._globals.tertiary), this._defaults.tertiary));
        this._current = new AdUnitConfigs(updatedSources, updated);
    }
}
