package com.mibefen.sdk.adapter;

import android.content.Context;

import com.mibefen.sdk.configuration.AHSdkConfiguration;
import com.mibefen.sdk.engine.AdStateResult;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.mibefen.sdk.engine.listeners.OnMibeFenInitializationCompleteListener;
import com.mibefen.sdk.engine.mediators.AHAnalyzeListener;
import com.mibefen.sdk.engine.mediators.AdAnalysisParameters;

import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Extension interface for custom mediation adapters, covering initialization,
 * ad analysis, ad display tracking and ad verification.
 */
public interface CustomMediationAdapter {

    // MibeFen

    /**
     * @param context application context
     * @param configuration   MibeFen configuration
     * @param initializationCompleteListener allow you to get a callback when MibeFen finished initialization
     */
    void initializeSDK(@NotNull Context context, @NotNull AHSdkConfiguration configuration, @Nullable OnMibeFenInitializationCompleteListener initializationCompleteListener);

    /**
     * @return {@code true} if MibeFen is ready. Otherwise, {@code false}
     */
    boolean isMibeFenReady();

    // UTILS

    /**
     * @return MibeFen adapter version.
     */
    @NotNull String getAdapterVersion();

    /**
     * pass mediation adapter listener and all data related for ad analysis.
     *
     * @param adAnalysisParameters contain [mediation adapter] [ad unit id], [ad format],
     *                             [mediation ad object], [mediation ad listener]
     * @param listener             receives the result of the ad analysis
     */
    void analyzeAd(@NotNull AdAnalysisParameters adAnalysisParameters, @NotNull AHAnalyzeListener listener);

    /**
     * get MibeFen state of the given ad
     */
    @NotNull
    AdStateResult getAdState(@Nullable final AdFormat adFormat, @NotNull final Object adObject);

    /**
     * @param adapterMismatchListener pass a listener to get a callback if found a mismatch between
     *                                passed adapter and SDK version.
     */
    void setAdapterMismatchInfoListener(@NotNull AdapterMismatchListener adapterMismatchListener);

    // AD DISPLAY

    /**
     * used to match and keep ad data within MibeFen SDK
     */
    void onDisplayAd(@NotNull final Object adObject, @NotNull final AdFormat adFormat, @Nullable final String generatedStringId, int displayCount, @Nullable String pimp_id,
                     @Nullable String mediationNameToSet, @Nullable String adNetworkNameToSet, @Nullable String adNetworkVersionToSet,
                     @Nullable Map<String, ?> mediationDataToSet, @Nullable AdQualityListener mediationVerificationListener);

    /**
     * Reset ad object in MibeFen SDK.
     */
    void removeAd(@NotNull final Object adObject, @NotNull final AdFormat adFormat);

    /**
     * Notifies that the ad was closed.
     */
    void onAdClosed(@NotNull final Object adObject, @NotNull final AdFormat adFormat);

    /**
     * Notifies that the ad was displayed.
     */
    void onAdDisplayed(@NotNull final Object adObject, @NotNull final AdFormat adFormat);

    /**
     * Notifies that the ad was clicked.
     */
    void onAdClicked(@NotNull final Object adObject, @NotNull final AdFormat adFormat);

    // AD VERIFICATION (Processor)

    /**
     * Ads in Mediation verification process
     */
    @NotNull
    VerificationStatus verifyAd(@NotNull Object mediationAdObjectToVerify, @NotNull AdFormat adFormat,
                                @Nullable final String generatedStringId, int displayCount, @Nullable String pimp_id,
                                @Nullable String mediationNameToSet, @Nullable String adNetworkNameToSet,
                                @Nullable String adNetworkVersionToSet, @Nullable Map<String, ?> mediationDataToSet,
                                @NotNull AdQualityListener verificationListener);
}
