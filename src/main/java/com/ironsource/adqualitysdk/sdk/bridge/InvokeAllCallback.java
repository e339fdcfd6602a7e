/*
 * A subtype of InvokeCallback with no behaviour of its own: it filters fields exactly as its
 * parent does.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.List;

final class InvokeAllCallback extends InvokeCallback {
    InvokeAllCallback(ActionHolder holder, CallArgs callArgs, EvalContext context, List args) {
        super(holder, callArgs, context, args);
    }
}
