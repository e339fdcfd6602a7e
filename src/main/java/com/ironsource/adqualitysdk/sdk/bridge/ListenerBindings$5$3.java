package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.List;

final class ListenerBindings$5$3 extends Task {
    private ListenerBindings$5 owner;
    private EventListener listener;
    private List extraArgs;

    ListenerBindings$5$3(ListenerBindings$5 owner, EventListener listener, List extraArgs) {
        this.owner = owner;
        this.listener = listener;
        this.extraArgs = extraArgs;
    }

    @Override
    public final void run() {
        this.listener.fire(this.owner.callArgs, this.owner.context, this.extraArgs);
    }
}
