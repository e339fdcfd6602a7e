package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.List;

// The script callback: the engine's caller hands in its implementations (the scripts' functions).
public interface EventListener {
    EventInstance invoke(CallArgs args, EvalContext context, List arguments);
}
