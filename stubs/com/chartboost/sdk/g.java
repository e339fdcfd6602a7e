// Plain stand-in for the Chartboost ad SDK (an ad service, not rebuilt here): only the members that
// ChartboostAdapter calls.
package com.chartboost.sdk;

public final class g {
    public static com.chartboost.sdk.impl.a d;
}
