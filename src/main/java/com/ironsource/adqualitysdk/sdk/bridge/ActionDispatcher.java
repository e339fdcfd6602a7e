/*
 * Holds one shared dispatcher that runs script callbacks, and declares the callbacks trackers use
 * to report clicks, long clicks, scrolls, layouts and touches on views.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.ArrayList;

import org.json.JSONObject;

// Runs script callbacks, and names the actions that trackers report.
public final class ActionDispatcher {
    private static ActionDispatcher instance;

    /**
     * Synchronized, so threads asking at the same time still get a single instance, made on the
     * first call.
     */
    public static synchronized ActionDispatcher getInstance() {
        if (instance == null) {
            instance = new ActionDispatcher();
        }
        return instance;
    }

    /**
     * Unlike CallbackTask, this passes a new empty list as the callback's arguments.
     */
    public void dispatch(EventListener listener, CallArgs args, EvalContext context) {
        listener.invoke(args, context, new ArrayList());
    }

    /**
     * The overloads with an extra argument carry one more value beside the view and activity.
     */
    public interface ActionCallback extends TrackerCallback {
        void onClick(JSONObject json, Object view, Object activity);

        void onClick(JSONObject json, Object view, Object extra, Object activity);

        void onLongClick(JSONObject json, Object view, Object activity);

        void onLongClick(JSONObject json, Object view, Object extra, Object activity);

        void onScroll(JSONObject json, Object view, Object activity);

        void onLayout(JSONObject json, Object view, Object activity);

        void onLayout(JSONObject json, Object view, Object extra, Object activity);

        void onTouch(JSONObject json, Object view, Object activity);
    }
}
