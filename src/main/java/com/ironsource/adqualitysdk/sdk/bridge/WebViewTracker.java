package com.ironsource.adqualitysdk.sdk.bridge;

import android.webkit.WebView;

// The WebViewTracker2 that WebViewScanner makes for each WebView it finds.
final class WebViewTracker extends WebViewTracker2 {
    @Override
    Object createTracker(WebView webView) {
        return WebViewSession.create(webView, getInterfaceName(webView));
    }
}
