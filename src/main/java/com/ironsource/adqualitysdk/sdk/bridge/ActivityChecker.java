package com.ironsource.adqualitysdk.sdk.bridge;

import android.app.Activity;

// Says how touches are watched on an activity: through an overlay on activities of other packages
// (such as an ad network's), whose views are not the app's, else through touch listeners on the views.
public final class ActivityChecker {
    private static ActivityChecker instance;

    public static synchronized ActivityChecker getInstance() {
        if (instance == null) {
            instance = new ActivityChecker();
        }
        return instance;
    }

    public boolean needsOverlay(Activity activity) {
        return activity != null && !activity.getClass().getName().startsWith(activity.getPackageName());
    }

    public boolean needsTouchListeners(Activity activity) {
        return activity != null;
    }
}
