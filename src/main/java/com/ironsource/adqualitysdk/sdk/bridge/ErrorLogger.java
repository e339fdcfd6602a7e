/*
 * Writes runtime and script errors to the Android error log with their throwables.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.util.Log;

import org.json.JSONObject;

// Logs the errors of the runtime and of the scripts.
public final class ErrorLogger {
    private ErrorLogger() {
    }

    public static void log(String tag, String message, Throwable error, boolean report) {
        // A report flag only adds a marker to the message.
        Log.e(tag, message + (report ? " (reported)" : ""), error);
    }

    public static void logError(String id, String name, String reportId, Throwable error, JSONObject data, boolean report) {
        // The message reads as the name, the report id in brackets, then the JSON data when given.
        log(id, name + " [" + reportId + "]" + (data != null ? " " + data : ""), error, report);
    }
}
