/*
 * Logs a session's id through EventLogger under a fixed tag.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

public final class SessionReporter {
    private SessionReporter() {
    }

    public static void report(Session session) {
        EventLogger.log("SessionReporter", session.getId());
    }
}
