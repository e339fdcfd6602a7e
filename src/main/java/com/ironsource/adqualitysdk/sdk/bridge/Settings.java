package com.ironsource.adqualitysdk.sdk.bridge;

import org.json.JSONObject;

// Plain form of a type of the script engine, which is not in the tree: it holds what it is given;
// no interpreter and no expression parser are written here.
// The runtime settings that the engine's caller hands in.
public final class Settings {
    private final String deviceId;
    private final String token;
    private final boolean trackingEnabled;
    private final boolean sessionReportingEnabled;
    private final JSONObject config;

    public Settings(String deviceId, String token, boolean trackingEnabled, boolean sessionReportingEnabled, JSONObject config) {
        this.deviceId = deviceId;
        this.token = token;
        this.trackingEnabled = trackingEnabled;
        this.sessionReportingEnabled = sessionReportingEnabled;
        this.config = config;
    }

    public String deviceId() { return deviceId; }
    public String token() { return token; }
    public boolean isTrackingEnabled() { return trackingEnabled; }
    public boolean isSessionReportingEnabled() { return sessionReportingEnabled; }
    public JSONObject getConfig() { return config; }
}
