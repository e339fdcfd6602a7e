package com.ironsource.adqualitysdk.sdk.bridge;

// Takes what a tracker reports.
public interface TrackerCallback {
}
