package com.mibefen.sdk.engine.mediators;

import androidx.annotation.NonNull;

import com.mibefen.sdk.engine.AdResult;

/**
 * Receives the result of an ad's analysis each time its state changes.
 */
public interface AHAnalyzeListener {
    void onAdResult(@NonNull AdResult result);
}
