package com.mibefen.sdk.adapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibefen.sdk.configuration.AHSdkConfiguration;
import com.mibefen.sdk.engine.AdStateResult;
import com.mibefen.sdk.engine.MibeFen;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.mibefen.sdk.engine.listeners.OnMibeFenInitializationCompleteListener;
import com.mibefen.sdk.engine.mediators.AHAnalyzeListener;
import com.mibefen.sdk.engine.mediators.AdAnalysisParameters;

import java.util.Map;

/**
 * Plain form of the SDK's {@link CustomMediationAdapter}: the ad-analysis engine is not in this
 * tree, so this only keeps the ads in {@link MibeFen} and reports the state that the adapter's
 * calls imply. Custom mediation adapters get it from {@link MibeFen#getCustomMediationAdapter()}.
 */
public class MibeFenMediationAdapter implements CustomMediationAdapter {

    public static final String ADAPTER_VERSION = "1.0.0";

    @Override
    public void initializeSDK(@NonNull Context context, @NonNull AHSdkConfiguration configuration, @Nullable OnMibeFenInitializationCompleteListener initializationCompleteListener) {
        MibeFen.initialize(context, configuration, initializationCompleteListener);
    }

    @Override
    public boolean isMibeFenReady() {
        return MibeFen.isReady();
    }

    @NonNull
    @Override
    public String getAdapterVersion() {
        return ADAPTER_VERSION;
    }

    @Override
    public void analyzeAd(@NonNull AdAnalysisParameters adAnalysisParameters, @NonNull AHAnalyzeListener listener) {
        // An ad is analyzed once it has loaded.
        MibeFen.addAd(adAnalysisParameters.adFormat, adAnalysisParameters.mediation, adAnalysisParameters.adObject, null, listener);
        MibeFen.setState(adAnalysisParameters.adObject, AdStateResult.LOADED);
    }

    @NonNull
    @Override
    public AdStateResult getAdState(@Nullable AdFormat adFormat, @NonNull Object adObject) {
        return MibeFen.getAdResult(adObject).getAdStateResult();
    }

    @Override
    public void setAdapterMismatchInfoListener(@NonNull AdapterMismatchListener adapterMismatchListener) {
        // This adapter is the SDK's own, so its version never mismatches and the listener is never called.
    }

    @Override
    public void onDisplayAd(@NonNull Object adObject, @NonNull AdFormat adFormat, @Nullable String generatedStringId, int displayCount, @Nullable String pimp_id,
                            @Nullable String mediationNameToSet, @Nullable String adNetworkNameToSet, @Nullable String adNetworkVersionToSet,
                            @Nullable Map<String, ?> mediationDataToSet, @Nullable AdQualityListener mediationVerificationListener) {
        keep(adObject, adFormat, mediationVerificationListener);
    }

    @Override
    public void removeAd(@NonNull Object adObject, @NonNull AdFormat adFormat) {
        MibeFen.removeAd(adObject);
    }

    @Override
    public void onAdClosed(@NonNull Object adObject, @NonNull AdFormat adFormat) {
        MibeFen.setState(adObject, AdStateResult.CLOSED);
    }

    @Override
    public void onAdDisplayed(@NonNull Object adObject, @NonNull AdFormat adFormat) {
        MibeFen.setState(adObject, AdStateResult.DISPLAYED);
    }

    @Override
    public void onAdClicked(@NonNull Object adObject, @NonNull AdFormat adFormat) {
        // A click leaves the ad displayed.
        MibeFen.setState(adObject, AdStateResult.DISPLAYED);
    }

    @NonNull
    @Override
    public VerificationStatus verifyAd(@NonNull Object mediationAdObjectToVerify, @NonNull AdFormat adFormat,
                                       @Nullable String generatedStringId, int displayCount, @Nullable String pimp_id,
                                       @Nullable String mediationNameToSet, @Nullable String adNetworkNameToSet,
                                       @Nullable String adNetworkVersionToSet, @Nullable Map<String, ?> mediationDataToSet,
                                       @NonNull AdQualityListener verificationListener) {
        keep(mediationAdObjectToVerify, adFormat, verificationListener);
        // With no analysis engine there is nothing to wait for.
        return VerificationStatus.DO_NOT_WAIT;
    }

    private void keep(@NonNull Object adObject, @NonNull AdFormat adFormat, @Nullable AdQualityListener listener) {
        MibeFen.addAd(adFormat, null, adObject, null, listener == null ? null : listener::onAdVerified);
    }
}
