// Plain stand-in for the Chartboost ad SDK (an ad service, not rebuilt here): only the members that
// ChartboostAdapter calls.
package com.chartboost.sdk.callbacks;

public interface AdCallback {
}
