package com.mibefen.sdk.adapter;

import androidx.annotation.NonNull;

import com.mibefen.sdk.engine.AdResult;

/**
 * Receives the verification result of a displayed ad each time its state changes.
 */
public interface AdQualityListener {
    void onAdVerified(@NonNull AdResult result);
}
