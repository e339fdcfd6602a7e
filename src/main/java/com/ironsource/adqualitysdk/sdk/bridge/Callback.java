package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.List;

// A script callback that EventManager calls with each event.
public abstract class Callback {
    public abstract void onEvent(String name, List args);
}
