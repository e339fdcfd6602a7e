// Plain stand-in for the Chartboost ad SDK (an ad service, not rebuilt here): only the members that
// ChartboostAdapter calls.
package com.chartboost.sdk.InPlay;

public final class CBInPlay {
    private final String location;
    private final String appName;

    public CBInPlay(String location, String appName) {
        this.location = location;
        this.appName = appName;
    }

    public String getLocation() {
        return location;
    }

    public String getAppName() {
        return appName;
    }
}
