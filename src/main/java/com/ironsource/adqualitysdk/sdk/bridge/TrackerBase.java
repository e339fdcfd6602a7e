/*
 * Base for trackers that stamp a report JSON with their id and label, let subclasses add fields,
 * and pass it to a callback. Every report and handle method goes through prepare, which calls
 * decorate and then enrich on the same JSON before casting the callback. When the callback is
 * unset or is not an ActionDispatcher.ActionCallback, the JSON is still filled but nothing is
 * delivered.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

// A tracker of views: it adds its id to what it reports and hands it to its callback.
public abstract class TrackerBase {
    private TrackerCallback callback;
    private String id;

    public final void setCallback(TrackerCallback callback) {
        this.callback = callback;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final String getId() {
        return id;
    }

    /**
     * The default label is null, which putOpt then leaves out.
     */
    protected String describe(Object target) {
        return null;
    }

    public void decorate(JSONObject json, Object target, Object extra) {
        // putOpt skips null values, so a tracker without an id or label adds no such keys.
        try {
            json.putOpt(JsonKeys.TRACKING, id);
            json.putOpt(JsonKeys.LABEL, describe(target));
        } catch (JSONException ignored) {
        }
    }

    /**
     * Empty hook that runs after decorate; subclasses add their own fields here.
     */
    public void enrich(JSONObject json, Object target, Object extra) {
    }

    public String getInterfaceName(Object target) {
        return null;
    }

    /**
     * decorate runs before enrich, so enrich code sees the id and label and may overwrite them.
     */
    private ActionDispatcher.ActionCallback prepare(JSONObject json, Object target, Object extra) {
        decorate(json, target, extra);
        enrich(json, target, extra);
        return callback instanceof ActionDispatcher.ActionCallback ? (ActionDispatcher.ActionCallback) callback : null;
    }

    final void report(JSONObject json, View view, Object extra) {
        ActionDispatcher.ActionCallback target = prepare(json, view, extra);
        if (target != null) {
            // The Activity is found from the view through ViewUtils, whereas the WebView handlers
            // are given it.
            target.onLayout(json, view, extra, ViewUtils.getActivity(view));
        }
    }

    final void handleClick(JSONObject json, WebView view, Activity activity) {
        ActionDispatcher.ActionCallback target = prepare(json, view, null);
        if (target != null) target.onClick(json, view, activity);
    }

    /**
     * The With variants pass extra to both prepare and the callback; the others pass null to
     * prepare.
     */
    final void handleClickWith(JSONObject json, WebView view, Object extra, Activity activity) {
        ActionDispatcher.ActionCallback target = prepare(json, view, extra);
        if (target != null) target.onClick(json, view, extra, activity);
    }

    final void handleLongClick(JSONObject json, WebView view, Activity activity) {
        ActionDispatcher.ActionCallback target = prepare(json, view, null);
        if (target != null) target.onLongClick(json, view, activity);
    }

    final void handleLongClickWith(JSONObject json, WebView view, Object extra, Activity activity) {
        ActionDispatcher.ActionCallback target = prepare(json, view, extra);
        if (target != null) target.onLongClick(json, view, extra, activity);
    }

    final void handleScroll(JSONObject json, WebView view, Activity activity) {
        ActionDispatcher.ActionCallback target = prepare(json, view, null);
        if (target != null) target.onScroll(json, view, activity);
    }

    final void handleLayout(JSONObject json, WebView view, Activity activity) {
        ActionDispatcher.ActionCallback target = prepare(json, view, null);
        if (target != null) target.onLayout(json, view, activity);
    }

    final void handleLayoutWith(JSONObject json, WebView view, Object extra, Activity activity) {
        ActionDispatcher.ActionCallback target = prepare(json, view, extra);
        if (target != null) target.onLayout(json, view, extra, activity);
    }

    final void handleTouch(JSONObject json, WebView view, Activity activity) {
        ActionDispatcher.ActionCallback target = prepare(json, view, null);
        if (target != null) target.onTouch(json, view, activity);
    }
}
