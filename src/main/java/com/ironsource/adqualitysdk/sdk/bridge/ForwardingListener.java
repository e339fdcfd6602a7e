package com.ironsource.adqualitysdk.sdk.bridge;

// A listener that stands in front of the original listener of a view or player and calls it after its own callback.
public abstract class ForwardingListener {
    private final Object listener;

    protected ForwardingListener(Object listener) {
        this.listener = listener;
    }

    public final Object getListener() {
        return listener;
    }
}
