/*
 * Holds one shared lock object and a static counter in no instance.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

public abstract class GlobalState {

    public static final Object lock = new Object();
    public static int counter;
}
