/*
 * Evaluates a fixed script in a WebView's page and, when debug is set, logs the page URL.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.text.TextUtils;
import android.webkit.WebView;

// Runs the given script in the page of a WebView.
public final class ScriptInjector {
    private final String script;
    private final boolean debug;

    public ScriptInjector(String script, boolean debug) {
        this.script = script;
        this.debug = debug;
    }

    public void inject(WebView webView) {
        // Null or empty scripts are skipped, and no result callback is passed.
        if (!TextUtils.isEmpty(script)) {
            webView.evaluateJavascript(script, null);
        }
        if (debug) {
            SdkLogger.log("ScriptInjector", String.valueOf(webView.getUrl()));
        }
    }
}
