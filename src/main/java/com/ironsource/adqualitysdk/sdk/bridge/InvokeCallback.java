/*
 * Request filter that hands each candidate field result to the holder's store for matching, along
 * with the call arguments, context and argument list captured when it was built.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.List;

// Takes the fields that the holder's filter matches.
class InvokeCallback implements Request {
    private final ActionHolder holder;
    private final CallArgs callArgs;
    private final EvalContext context;
    private final List args;

    InvokeCallback(ActionHolder holder, CallArgs callArgs, EvalContext context, List args) {
        this.holder = holder;
        this.callArgs = callArgs;
        this.context = context;
        this.args = args;
    }

    @Override
    public boolean accept(CallResult result) {
        // The stored context is cast to RequestContext on every call, so any other EvalContext
        // throws ClassCastException here.
        return holder.getStore().matches(result, callArgs, (RequestContext) context, args);
    }
}
