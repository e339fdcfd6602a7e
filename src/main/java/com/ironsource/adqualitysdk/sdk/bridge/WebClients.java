/*
 * Returns the WebViewClient and WebChromeClient currently set on a WebView; nothing new is made.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

// The clients that a WebView has now.
public final class WebClients {
    private WebClients() {
    }

    public static WebViewClient createWebViewClient(WebView webView) {
        return webView.getWebViewClient();
    }

    public static WebChromeClient createWebChromeClient(WebView webView) {
        return webView.getWebChromeClient();
    }
}
