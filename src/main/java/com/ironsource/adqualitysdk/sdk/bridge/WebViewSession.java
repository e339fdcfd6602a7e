/*
 * Exposes an object to a WebView's JavaScript under a given name and passes each message the page
 * posts to every registered WebViewListener. create must be used so that the interface is added;
 * listeners may be added and removed while messages arrive.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

// The bridge to the page of one tracked WebView: the page posts its messages to the interface added under the name.
public final class WebViewSession {
    private final WebView webView;
    /**
     * Copy-on-write lets postMessage, which the page calls on a WebView background thread, iterate
     * while listeners change.
     */
    private final List listeners = new CopyOnWriteArrayList();
    private boolean hidden;

    private WebViewSession(WebView webView) {
        this.webView = webView;
    }

    public static WebViewSession create(WebView webView, String name) {
        WebViewSession session = new WebViewSession(webView);
        webView.addJavascriptInterface(session, name);
        return session;
    }

    @JavascriptInterface
    public void postMessage(String message) {
        for (Object listener : listeners) {
            ((WebViewListener) listener).onMessage(webView, message);
        }
    }

    public WebView getWebView() {
        return webView;
    }

    public ActionDispatcher.ActionCallback getActionCallback() {
        // Always null, so trackers that read it get no callback.
        return null;
    }

    public void addListener(WebViewListener listener) {
        listeners.add(listener);
    }

    public void removeListener(WebViewListener listener) {
        listeners.remove(listener);
    }

    public boolean isEnabled() {
        return webView.getSettings().getJavaScriptEnabled();
    }

    public void onHidden() {
        hidden = true;
    }
}
