/*
 * Connects LevelPlay interstitials in Unity to MibeFen. watchInterstitial acts only on the legacy
 * id, reads the bridge's current interstitial listener by reflection, passes it to
 * MibeFen.addInterstitial, and installs the returned wrapper on IronSource. unwatch removes the
 * interstitial from MibeFen and puts the saved listener back. isWatchingInterstitial keeps the
 * listener from being wrapped twice. Rewarded calls only log.
 */
package com.mibefen.unity.mediation.ironsource;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibefen.sdk.engine.AdResult;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.AdStateResult;
import com.mibefen.sdk.engine.MibeFen;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.mibefen.sdk.engine.mediators.levelplay.interstitial.IronsourceInterstitialAd;
import com.mibefen.unity.mediation.AHUnityMediators;
import com.mibefen.unity.mediation.utils.Logger;
import com.mibefen.unity.mediation.utils.ReflectionUtils;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener;
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoManualListener;
import com.ironsource.unity.androidbridge.AndroidBridge;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

@SuppressWarnings("unused")
public class AHLevelPlayPlugin {

    public static final String IRONSOURCE_LEGACY_INTERSTITIAL_AD_UNIT_ID = "interstitial";
    public static final String IRONSOURCE_LEGACY_REWARDED_AD_UNIT_ID = "rewarded";
    /**
     * One tracking object, created with an empty ad unit id, reused across every watch and unwatch
     * cycle and used for state queries.
     */
    private IronsourceInterstitialAd ahInterstitial;
    /**
     * The listener the bridge held before wrapping, kept weakly and restored by unwatch. It starts
     * as an empty reference.
     */
    private WeakReference<LevelPlayInterstitialListener> originalLevelPlayInterstitial;
    private WeakReference<LevelPlayRewardedVideoManualListener> originalLevelPlayRewardedVideoManualListener;
    /**
     * Set true only after the wrapper is installed, and cleared by unwatch.
     */
    private AtomicBoolean isWatchingInterstitial;

    public AHLevelPlayPlugin() {
        isWatchingInterstitial = new AtomicBoolean(false);
        originalLevelPlayInterstitial = new WeakReference<>(null);
        ahInterstitial = new IronsourceInterstitialAd("");
        originalLevelPlayRewardedVideoManualListener = new WeakReference<>(null);
    }

    public AdResult getLegacyInterstitialState() {
        // Falls back to an UNKNOWN result only if the tracking object is null.
        if(ahInterstitial != null) {
            return MibeFen.getInterstitialResult(ahInterstitial);
        }
        return new AdResult(AdStateResult.UNKNOWN);
    }

    public void unwatch(@NonNull AdFormat adFormat, @Nullable String adUnitId) {
        switch (adFormat) {
            case INTERSTITIAL:
                // Runs even if the interstitial was never watched.
                MibeFen.removeInterstitial(ahInterstitial);
                // If the original listener has already been collected, IronSource keeps the
                // MibeFen listener.
                if(originalLevelPlayInterstitial.get() != null) {
                    IronSource.setLevelPlayInterstitialListener(originalLevelPlayInterstitial.get());
                }
                // Clearing the flag lets a later watchInterstitial call wrap the listener again.
                isWatchingInterstitial.set(false);
                if(AHUnityMediators.isPublisherRunOnDebug) {
                    Logger.INSTANCE.i("[3008] MibeFen is stop watching LevelPlay Interstitial");
                }
                break;
            // Nothing to restore here, since watchRewarded never installs a listener.
            case REWARDED:
                if (AHUnityMediators.isPublisherRunOnDebug) {
                    Logger.INSTANCE.i("[3009] MibeFen is stop watching LevelPlay Rewarded: " + adUnitId);
                }
                break;
            default:
                break;
        }
    }

    public void watchInterstitial(@NonNull String interstitialId) {
        // Only the exact legacy id passes. For example, "interstitial" continues, while "myUnit"
        // is logged and returns.
        if(!interstitialId.equals(IRONSOURCE_LEGACY_INTERSTITIAL_AD_UNIT_ID)) {
            if (AHUnityMediators.isPublisherRunOnDebug) {
                Logger.INSTANCE.i("[3000] MibeFen is watching LevelPlay (new) Interstitial: " + interstitialId);
            }
            return;
        }

        // Stops the installed wrapper from being read back and wrapped a second time.
        if(isWatchingInterstitial.get()) {
            if (AHUnityMediators.isPublisherRunOnDebug) {
                Logger.INSTANCE.i("[3001] MibeFen LevelPlay (legacy) Already Watch Interstitial: " + interstitialId);
            }
            return;
        }

        try {
            AndroidBridge androidBridge = AHLevelPlayHelper.getInstance().getLevelPlayBridge();
            // Null when LevelPlay is not integrated or the bridge lookup failed.
            if(androidBridge == null) {
                if (AHUnityMediators.isPublisherRunOnDebug) {
                    Logger.INSTANCE.e("[3002] Couldn't Watch LevelPlay Interstitial");
                }
                return;
            }
            // Reads the bridge's mLevelPlayInterstitialWrapper field by name as a
            // LevelPlayInterstitialListener. A value of another type makes the cast below throw,
            // which the catch handles.
            Object originalObject = ReflectionUtils.getObjectUsingFieldName(AHLevelPlayHelper.getInstance().getLevelPlayBridge(), "mLevelPlayInterstitialWrapper", LevelPlayInterstitialListener.class);
            originalLevelPlayInterstitial = new WeakReference<>((LevelPlayInterstitialListener) originalObject);


            // A null result means MibeFen supplied no wrapper. In that case the flag stays false
            // and IronSource keeps its current listener.
            LevelPlayInterstitialListener ahListener = (LevelPlayInterstitialListener) MibeFen.addInterstitial(AdSdk.IRONSOURCE, ahInterstitial, originalLevelPlayInterstitial.get(), AHUnityMediators.ahAnalyze);

            // The flag is set before the wrapper is handed to IronSource, so a later watch call
            // returns early.
            if(ahListener != null) {
                isWatchingInterstitial.set(true);
                IronSource.setLevelPlayInterstitialListener(ahListener);

                if (AHUnityMediators.isPublisherRunOnDebug) {
                    Logger.INSTANCE.i("[3003] MibeFen is watching LevelPlay (Legacy) Interstitial");
                }
            } else {
                if (AHUnityMediators.isPublisherRunOnDebug) {
                    Logger.INSTANCE.i("[3004] MibeFen LevelPlay (legacy) Couldn't set Listener: " + interstitialId);
                }
            }

        } catch (Exception e) {
            // Any exception leaves the flag false, though originalLevelPlayInterstitial may
            // already hold the newly read listener.
            if (AHUnityMediators.isPublisherRunOnDebug) {
                Logger.INSTANCE.e("[3005] Couldn't Watch LevelPlay Interstitial");
            }
        }
    }

    public void watchRewarded(@NonNull String rewardedId) {
        // Neither branch installs a listener. Non-legacy ids are logged as watched, and the legacy
        // "rewarded" id is logged as unsupported.
        if(!rewardedId.equals(IRONSOURCE_LEGACY_REWARDED_AD_UNIT_ID)) {
            if(AHUnityMediators.isPublisherRunOnDebug) {
                Logger.INSTANCE.i("[3006] MibeFen is watching LevelPlay (new) Rewarded: " + rewardedId);
            }
        } else {
            if(AHUnityMediators.isPublisherRunOnDebug) {
                Logger.INSTANCE.e("[3007] MibeFen Do Not Support LevelPlay Legacy API with Generic adUnitId name: " + rewardedId);
            }
        }
    }


}
