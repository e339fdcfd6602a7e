// Stand-in for the LevelPlay Unity bridge: it keeps the Unity side's interstitial listener in
// mLevelPlayInterstitialWrapper and hands it to the mediation SDK.
package com.ironsource.unity.androidbridge;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener;

public class AndroidBridge {

    private static final AndroidBridge INSTANCE = new AndroidBridge();

    private LevelPlayInterstitialListener mLevelPlayInterstitialWrapper;

    public static AndroidBridge getInstance() {
        return INSTANCE;
    }

    public void setLevelPlayInterstitialListener(LevelPlayInterstitialListener listener) {
        mLevelPlayInterstitialWrapper = listener;
        IronSource.setLevelPlayInterstitialListener(listener);
    }
}
