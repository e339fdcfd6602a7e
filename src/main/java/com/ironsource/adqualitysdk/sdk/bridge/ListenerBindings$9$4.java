package com.ironsource.adqualitysdk.sdk.bridge;

import android.content.Context;
import android.content.Intent;

final class ListenerBindings$9$4 extends Task {
    private ListenerBindings$9 owner;
    private Context context;
    private Intent intent;

    ListenerBindings$9$4(ListenerBindings$9 owner, Context context, Intent intent) {
        this.owner = owner;
        this.context = context;
        this.intent = intent;
    }

    @Override
    public final void run() {
        ListenerBindings$9.access$34400(this.owner, this.owner.flag, this.owner.listener, this.owner.callArgs, this.owner.context, this.context, this.intent);
    }
}
