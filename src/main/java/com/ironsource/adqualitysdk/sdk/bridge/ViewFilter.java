package com.ironsource.adqualitysdk.sdk.bridge;

import android.view.View;

// Says which views a scanner tracks.
public interface ViewFilter {
    boolean accept(View view);
}
