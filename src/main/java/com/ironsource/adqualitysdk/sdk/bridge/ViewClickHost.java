/*
 * Wraps a view's existing click listener so that a callback sees each click first.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.view.View;

// Forwarding click listener: calls its callback, then the original listener.
public final class ViewClickHost extends ForwardingListener implements View.OnClickListener {
    public interface ClickListener {
        void onClick(ViewClickHost host, View view);
    }

    private final ClickListener callback;

    public ViewClickHost(View.OnClickListener listener, ClickListener callback) {
        super(listener);
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        // An error thrown by the callback is logged, not rethrown, so the original listener still
        // runs.
        try {
            callback.onClick(this, view);
        } catch (Throwable error) {
            ErrorLogger.log("ViewClickHost", "onClick", error, false);
        }
        // Null when the view had no listener before.
        if (getListener() != null) {
            ((View.OnClickListener) getListener()).onClick(view);
        }
    }
}
