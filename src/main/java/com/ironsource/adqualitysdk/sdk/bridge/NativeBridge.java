package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.List;

// Takes the events that scripts send to the host; the host hands it in through ComponentRegistry.
public interface NativeBridge {
    void sendEvent(String name, List args);
}
