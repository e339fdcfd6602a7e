package com.ironsource.adqualitysdk.sdk.bridge;

import android.view.View;

// Told when a root view comes or goes.
public interface ViewListener {
    void onViewAdded(View view);

    void onViewRemoved(View view);
}
