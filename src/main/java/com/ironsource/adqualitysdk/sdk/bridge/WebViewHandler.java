/*
 * Static adapters unpack script arguments and delegate view lookups and visibility checks to
 * ViewUtils. createWebView searches an activity for the first WebView using optional filters,
 * while the other methods forward a single view or activity.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

public final class WebViewHandler extends JsFunctionBase {
    public static WebView createWebView(List args) {
        Activity activity = getArg(args, 0, Activity.class);
        int viewId = -1;
        List excludedClassNames = new ArrayList<>();

        // Optional arguments nest: the id is read only with two or more entries, the prefix with
        // three, the exclusion list with four; missing ones keep -1, null and an empty list.
        String classNamePrefix = null;
        if (args.size() > 1) {
            viewId = getArg(args, 1, Integer.class).intValue();
            if (args.size() > 2) {
                classNamePrefix = getArg(args, 2, String.class);
                if (args.size() > 3) {
                    excludedClassNames = getArg(args, 3, List.class);
                }
            }
        }

        // The result of searching with WebView.class is cast to WebView before it is returned.
        return (WebView) ViewUtils.findFirstView(activity, WebView.class, viewId, excludedClassNames, classNamePrefix);
    }

    public static boolean isViewAttached(List args) {
        View view = getArg(args, 0, View.class);
        return ViewUtils.isVisibleOnScreen(view);
    }

    public static View findChildView(List args) {
        View parentView = getArg(args, 0, View.class);
        Class targetClass = getArg(args, 1, Class.class);
        // Slot 2 is required here, unlike the optional slots of createWebView, and is unboxed
        // directly.
        boolean checkVisibility = getArg(args, 2, Boolean.class).booleanValue();
        return ViewUtils.findFirstViewInTree(parentView, targetClass, checkVisibility);
    }

    public static View getActivityRootView(List args) {
        Activity activity = getArg(args, 0, Activity.class);
        return ViewUtils.getContentView(activity);
    }
}
