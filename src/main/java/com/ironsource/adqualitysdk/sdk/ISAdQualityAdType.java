/*
 * Maps integer codes to ad types by position; zero, negatives and codes past NATIVE give UNKNOWN.
 */
package com.ironsource.adqualitysdk.sdk;

public enum ISAdQualityAdType {
    UNKNOWN, INTERSTITIAL, REWARDED_VIDEO, BANNER, NATIVE;

    public static ISAdQualityAdType fromInt(int value) {
        return value > 0 && value < values().length ? values()[value] : UNKNOWN;
    }
}
