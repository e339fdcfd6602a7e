// Stand-in for the AppLovin MAX mediation SDK's entry class (com.applovin:applovin-sdk).
package com.applovin.sdk;

public final class AppLovinSdk {
    public static final String VERSION = "13.0.0";
}
