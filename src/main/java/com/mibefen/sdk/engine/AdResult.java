/*
 * Wraps one ad's state in an unchanging result; MibeFen builds a new one on each state change it
 * reports and on each getAdResult call.
 */
package com.mibefen.sdk.engine;

import androidx.annotation.NonNull;

/**
 * What MibeFen reports for one ad.
 */
public class AdResult {

    @NonNull
    private final AdStateResult adStateResult;

    public AdResult(@NonNull AdStateResult adStateResult) {
        this.adStateResult = adStateResult;
    }

    @NonNull
    public AdStateResult getAdStateResult() {
        return adStateResult;
    }

    @NonNull
    @Override
    public String toString() {
        // Prints, for example, AdResult(DISPLAYED).
        return "AdResult(" + adStateResult + ")";
    }
}
