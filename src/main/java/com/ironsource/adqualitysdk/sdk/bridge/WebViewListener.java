package com.ironsource.adqualitysdk.sdk.bridge;

import android.webkit.WebView;

// Takes the messages that the page of a tracked WebView sends.
public interface WebViewListener {
    void onMessage(WebView webView, String message);
}
