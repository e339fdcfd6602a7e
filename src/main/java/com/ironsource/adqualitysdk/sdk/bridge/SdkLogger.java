/*
 * Sends tagged messages to the Android debug log through Log.d.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.util.Log;

public final class SdkLogger {
    private SdkLogger() {
    }

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }
}
