// Stand-in for the Amazon APS SDK's entry point: it gives the SDK's version string.
package com.amazon.aps.ads;

public class Aps {

    /** The version string that getSdkVersion gives, in the SDK's "aps-android-X.Y.Z" form. */
    public static volatile String sdkVersion = "aps-android-9.10.0";

    public static String getSdkVersion() {
        return sdkVersion;
    }
}
