/*
 * Gives the fixed SDK version string; the private constructor stops any instance being made.
 */
package com.ironsource.adqualitysdk.sdk;

public final class IronSourceAdQuality {
    private static final String SDK_VERSION = "1.0.0";

    private IronSourceAdQuality() {
    }

    public static String getSDKVersion() {
        return SDK_VERSION;
    }
}
