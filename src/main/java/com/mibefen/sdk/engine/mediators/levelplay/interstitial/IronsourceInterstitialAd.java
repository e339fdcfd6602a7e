package com.mibefen.sdk.engine.mediators.levelplay.interstitial;

import androidx.annotation.NonNull;

/**
 * The LevelPlay interstitial that MibeFen watches, named by its ad unit id.
 */
public class IronsourceInterstitialAd {

    @NonNull
    private final String adUnitId;

    public IronsourceInterstitialAd(@NonNull String adUnitId) {
        this.adUnitId = adUnitId;
    }

    @NonNull
    public String getAdUnitId() {
        return adUnitId;
    }
}
