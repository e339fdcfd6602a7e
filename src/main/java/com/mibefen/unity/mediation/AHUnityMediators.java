package com.mibefen.unity.mediation;

import androidx.annotation.Nullable;

import com.mibefen.sdk.engine.mediators.AHAnalyzeListener;

/**
 * Settings that the Unity scripts share with the mediation plugins.
 */
public final class AHUnityMediators {

    /** Turns the plugins' logs on. */
    public static volatile boolean isPublisherRunOnDebug = false;

    /** Receives the analysis results of the ads that the plugins watch. */
    @Nullable
    public static volatile AHAnalyzeListener ahAnalyze = null;

    private AHUnityMediators() {
    }
}
