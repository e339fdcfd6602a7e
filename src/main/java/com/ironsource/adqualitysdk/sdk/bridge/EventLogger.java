/*
 * Thin static wrappers over android.util.Log. Plain messages go out at info level; events go out
 * at debug level when the flag is set and at info level otherwise, with the detail joined after
 * one space.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.util.Log;

// Logs the events of the runtime.
public final class EventLogger {
    private EventLogger() {
    }

    public static void log(String tag, String message) {
        Log.i(tag, message);
    }

    /**
     * Example: tag "T", message "open", detail "x" and debug true log "open x" at debug level
     * under tag T.
     */
    public static void logEvent(String tag, String message, String detail, boolean debug) {
        if (debug) {
            Log.d(tag, message + " " + detail);
        } else {
            Log.i(tag, message + " " + detail);
        }
    }

    /**
     * The key and data are joined with "=" and used as the detail, so "id" and "7" end up as
     * "message id=7".
     */
    public static void logEventWithData(String tag, String message, String key, String data, boolean debug) {
        logEvent(tag, message, key + "=" + data, debug);
    }

    public static void logError(String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }
}
