// Stand-in for the LevelPlay (ironSource) mediation SDK's IronSource entry point: it keeps the
// interstitial listener that the SDK calls back.
package com.ironsource.mediationsdk;

import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener;

public class IronSource {

    private static volatile LevelPlayInterstitialListener levelPlayInterstitialListener;

    public static void setLevelPlayInterstitialListener(LevelPlayInterstitialListener listener) {
        levelPlayInterstitialListener = listener;
    }

    /** The listener that this stand-in calls back, as the SDK would. */
    public static LevelPlayInterstitialListener getLevelPlayInterstitialListener() {
        return levelPlayInterstitialListener;
    }
}
