package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.List;

// One named method of a network adapter, called by the scripts.
public interface MethodHandler {
    Object invoke(List args, CallContext context);
}
