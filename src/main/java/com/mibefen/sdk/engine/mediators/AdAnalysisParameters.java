package com.mibefen.sdk.engine.mediators;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

/**
 * The mediation adapter, ad unit id, ad format, mediation ad object and mediation ad listener of
 * one ad to analyze.
 */
public class AdAnalysisParameters {

    @NonNull public final AdSdk mediation;
    @Nullable public final String adUnitId;
    @NonNull public final AdFormat adFormat;
    @NonNull public final Object adObject;
    @Nullable public final Object adListener;

    public AdAnalysisParameters(@NonNull AdSdk mediation, @Nullable String adUnitId, @NonNull AdFormat adFormat,
                                @NonNull Object adObject, @Nullable Object adListener) {
        this.mediation = mediation;
        this.adUnitId = adUnitId;
        this.adFormat = adFormat;
        this.adObject = adObject;
        this.adListener = adListener;
    }
}
