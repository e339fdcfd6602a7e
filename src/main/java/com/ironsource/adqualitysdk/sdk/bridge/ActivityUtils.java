package com.ironsource.adqualitysdk.sdk.bridge;

import android.app.Activity;

public final class ActivityUtils {
    private ActivityUtils() {
    }

    // Closes the options menu that the activity may show.
    public static void dismiss(Activity activity) {
        if (!activity.isFinishing()) {
            activity.closeOptionsMenu();
        }
    }
}
