// Plain stand-in for the Chartboost ad SDK (an ad service, not rebuilt here): only the members that
// ChartboostAdapter calls.
package com.chartboost.sdk;

public final class Chartboost {
    private static a delegate;

    private Chartboost() {
    }

    public static String getSDKVersion() {
        return "stand-in";
    }

    public static void setDelegate(ChartboostDelegate value) {
        delegate = value;
    }

    public static a getDelegate() {
        return delegate;
    }

    public static boolean isWebViewEnabled() {
        return false;
    }

    public static final class CBMediation {
    }
}
