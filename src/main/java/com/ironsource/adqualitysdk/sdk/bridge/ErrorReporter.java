package com.ironsource.adqualitysdk.sdk.bridge;

// Reports an error of a script function.
public final class ErrorReporter {
    private ErrorReporter() {
    }

    public static void report(String tag, String message, Throwable error) {
        ErrorLogger.log(tag, message, error, true);
    }
}
