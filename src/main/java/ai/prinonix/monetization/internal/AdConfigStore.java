package ai.prinonix.monetization.internal;

import ai.prinonix.monetization.AdType;

import java.util.Arrays;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

public final class AdConfigStore {
    public volatile ListTriple _banner = new ListTriple();

    public volatile ListTriple _fullscreen = new ListTriple();

    public volatile ListTriple _video = new ListTriple();

    public volatile AdUnitConfigs _current = new AdUnitConfigs();

    public final void set(ListTriple banner) {
        this._banner = banner;
        AdType[] values = AdType.values();
        this.recalculate((AdType[])Arrays.copyOf(values, values.length));
    }

    public final void setGlobalCounts(ListTriple array) {
        this._fullscreen = array;
        AdType[] values = AdType.values();
        this.recalculate((AdType[])Arrays.copyOf(values, values.length));
    }

    public final void setLimit(AdType type, int value) {
        AdTypeThresholds indices = this._current.thresholds;
        AdUnitConfigs config = this._current;
        Integer valueInt = value;
        if (type != AdType.BANNER) {
            valueInt = null;
        }
        int bannerVal = valueInt != null ? valueInt.intValue() : indices.bannerValue;
        Integer fullscreenVal = value;
        if (type != AdType.INTERSTITIAL) {
            fullscreenVal = null;
        }
        int fullscreenIntVal = fullscreenVal != null ? fullscreenVal.intValue() : indices.interstitialValue;
        Integer videoVal = value;
        if (type != AdType.REWARDED) {
            videoVal = null;
        }
        int videoIntVal = videoVal != null ? videoVal.intValue() : indices.rewardedValue;
        AdTypeThresholds thresholds = new AdTypeThresholds(bannerVal, fullscreenIntVal, videoIntVal);
        this._current = new AdUnitConfigs(config.lists, thresholds);
    }

    /** Resets the thresholds of the given ad types to -1 and rebuilds the merged ad unit lists. */
    public final void recalculate(AdType ... adTypes) {
        AdTypeThresholds indices = this._current.thresholds;
        Integer minusOne = -1;
        Integer bv;
        Integer fv;
        Integer vv;
        if (ArraysKt.contains(adTypes, AdType.BANNER)) {
            bv = minusOne;
        } else {
            bv = null;
        }
        int bannerVal = bv != null ? bv.intValue() : indices.bannerValue;
        if (ArraysKt.contains(adTypes, AdType.INTERSTITIAL)) {
            fv = minusOne;
        } else {
            fv = null;
        }
        int fullscreenVal = fv != null ? fv.intValue() : indices.interstitialValue;
        if (ArraysKt.contains(adTypes, AdType.REWARDED)) {
            vv = minusOne;
        } else {
            vv = null;
        }
        int videoVal = vv != null ? vv.intValue() : indices.rewardedValue;
        AdTypeThresholds updated = new AdTypeThresholds(bannerVal, fullscreenVal, videoVal);

        ListTriple updatedSources = new ListTriple(
                CollectionsKt.plus(CollectionsKt.plus(this._video.primary, this._fullscreen.primary), this._banner.primary),
                CollectionsKt.plus(CollectionsKt.plus(this._video.secondary, this._fullscreen.secondary), this._banner.secondary),
                CollectionsKt.plus(CollectionsKt.plus(this._video.tertiary, this._fullscreen.tertiary), this._banner.tertiary));
        this._current = new AdUnitConfigs(updatedSources, updated);
    }
}
