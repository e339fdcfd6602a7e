/*
 * Runs a script callback later as a Task, with the arguments stored when it was made.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.List;

// Runs a script callback with its arguments.
final class CallbackTask extends Task {
    private final List args;
    private final EventListener listener;
    private final CallArgs callArgs;
    private final EvalContext context;

    CallbackTask(List args, EventListener listener, CallArgs callArgs, EvalContext context) {
        this.args = args;
        this.listener = listener;
        this.callArgs = callArgs;
        this.context = context;
    }

    @Override
    public void execute() {
        // The stored list is passed as is; ActionDispatcher instead passes a new empty one.
        listener.invoke(callArgs, context, args);
    }
}
