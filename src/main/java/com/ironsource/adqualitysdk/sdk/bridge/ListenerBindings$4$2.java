package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.List;

final class ListenerBindings$4$2 extends Task {
    private ListenerBindings$4 owner;
    private List extraArgs;

    ListenerBindings$4$2(ListenerBindings$4 owner, List extraArgs) {
        this.owner = owner;
        this.extraArgs = extraArgs;
    }

    @Override
    public final void run() {
        this.owner.listener.fire(this.owner.callArgs, this.owner.context, this.extraArgs);
    }
}
