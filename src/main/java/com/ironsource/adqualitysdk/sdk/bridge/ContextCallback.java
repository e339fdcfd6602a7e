package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.List;

final class ContextCallback implements CallContext {

    final RequestContext owner;

    ContextCallback(RequestContext owner) {
        this.owner = owner;
    }

    @Override
    public void onCall(String action, List args) {
        RequestContext.access$34800(owner, action, true, false, args);
        RequestContext.access$34700(owner, new CallbackTask1(this, action, false, args), false);
        RequestContext.access$34700(owner, new CallbackTask1(this, action, true, args), true);
    }
}
