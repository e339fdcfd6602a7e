/*
 * Reads a boot-based clock that keeps counting through deep sleep.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.os.SystemClock;

public final class Clock {
    private Clock() {
    }

    // Milliseconds since boot.
    public static long now() {
        return SystemClock.elapsedRealtime();
    }
}
