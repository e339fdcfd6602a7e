/*
 * Holds one shared lock object and four mutable static integers that any class can read or write.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

public abstract class SharedState {
    public static final Object monitor = new Object();
    public static int counterOne = 0;
    public static int counterTwo = 0;
    public static int length;
    public static int loopIndexB;
}
