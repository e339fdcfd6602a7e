package com.ironsource.adqualitysdk.sdk.bridge;

// Handed to scripts by AdQualityJsFunctions; no member of it is called in the tree.
public final class TimerHandle {
}
