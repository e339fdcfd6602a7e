// Plain stand-in for the Chartboost ad SDK (an ad service, not rebuilt here): only the members that
// ChartboostAdapter calls.
package com.chartboost.sdk.legacy;

public class CBImpressionActivity extends android.app.Activity {
}
