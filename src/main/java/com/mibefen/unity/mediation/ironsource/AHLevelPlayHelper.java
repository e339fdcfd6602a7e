package com.mibefen.unity.mediation.ironsource;

import androidx.annotation.Nullable;

import com.mibefen.unity.mediation.AHUnityMediators;
import com.mibefen.unity.mediation.utils.Logger;
import com.mibefen.unity.mediation.utils.ReflectionUtils;
import com.ironsource.unity.androidbridge.AndroidBridge;

import java.lang.ref.WeakReference;

/**
 * A lazily created singleton that checks whether the IronSource Unity bridge class is present. If
 * it is, the helper finds the bridge singleton by reflection and holds it weakly. Callers get the
 * bridge through getLevelPlayBridge, which returns null when the bridge was never found or has
 * been collected.
 */
public class AHLevelPlayHelper {

    /**
     * Stays null when LevelPlay is absent or the reflective lookup returned no AndroidBridge. The
     * weak reference does not keep the bridge alive.
     */
    private WeakReference<AndroidBridge> androidBridge = null;
    private static volatile AHLevelPlayHelper INSTANCE;
    private static final Object lock = new Object();

    private AHLevelPlayHelper() {
        if(!isLevelPlayIntegrated()) {
            return;
        }
        initInternalResources();
    }

    public static AHLevelPlayHelper getInstance() {
        // Double-checked locking. The volatile INSTANCE ensures other threads see a fully
        // constructed helper, and the second check inside the lock stops two helpers being built.
        if(INSTANCE == null) {
            synchronized (lock) {
                if(INSTANCE == null) {
                    INSTANCE = new AHLevelPlayHelper();
                }
            }
        }
        return INSTANCE;
    }

    private void initInternalResources() {
        Object androidBridge = ReflectionUtils.getSingletonObject("com.ironsource.unity.androidbridge", "AndroidBridge", "getInstance");
        // instanceof also rejects a null lookup result, so androidBridge is only assigned a real
        // bridge.
        if(androidBridge instanceof AndroidBridge) {
            this.androidBridge = new WeakReference<>((AndroidBridge) androidBridge);
            if(AHUnityMediators.isPublisherRunOnDebug) {
                Logger.INSTANCE.d("MibeFen init internal resources");
            }
        }
    }

    private boolean isLevelPlayIntegrated() {
        return ReflectionUtils.hasClass("com.ironsource.unity.androidbridge.AndroidBridge");
    }

    @Nullable
    public AndroidBridge getLevelPlayBridge() {
        // Returns null if the bridge was never resolved or has been garbage collected.
        return androidBridge != null ? androidBridge.get() : null;
    }
}
