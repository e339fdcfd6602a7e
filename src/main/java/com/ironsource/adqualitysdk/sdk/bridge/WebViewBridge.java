/*
 * Pairs a WebView with an interface name: init adds a new WebViewSession to the page under that
 * name, and release removes it.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.webkit.WebView;

// A session on a WebView that scripts open and close.
public final class WebViewBridge {
    private final WebView webView;
    private final String name;

    private WebViewBridge(WebView webView, String name) {
        this.webView = webView;
        this.name = name;
    }

    public static WebViewBridge create(WebView webView, String name) {
        return new WebViewBridge(webView, name);
    }

    public void init() {
        // The session made here is not kept; release undoes it by the name alone.
        WebViewSession.create(webView, name);
    }

    public void release() {
        webView.removeJavascriptInterface(name);
    }
}
