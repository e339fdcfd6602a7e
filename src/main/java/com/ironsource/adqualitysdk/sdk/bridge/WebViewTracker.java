package com.ironsource.adqualitysdk.sdk.bridge;

import android.webkit.WebView;

// The WebViewTrackerBase that WebViewScanner makes for each WebView it finds.
final class WebViewTracker extends WebViewTrackerBase {
    @Override
    Object createTracker(WebView webView) {
        return WebViewSession.create(webView, getInterfaceName(webView));
    }
}
