/*
 * Picks and builds the per-network ad handler for a mediated ad. resolveHandler first settles
 * which ad network SDK served the ad. It either takes that SDK from the params or works it out
 * through resolveMediatedSdk from the mediation configuration and the adapter registry. It then
 * writes the SDK back into mediatorExtraData and hands off to createHandlerForFormat. That method
 * dispatches on the ad format to one of the create*Handler tables, and each table switches on the
 * stored adNetworkSdk. Most failures are reported through UanReporter, and every failure reaches
 * the caller as a null handler.
 */
package p.haeg.adapters

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.mibefen.sdk.engine.features.uan.UANFailureReason
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeCustomFormatAd

object AdNetworkHandlerResolver {

    fun resolveHandler(adNetworkParams: AdNetworkParams): AdNetworkHandler? {
        // An adNetworkSdk of NONE means the serving network is not yet known, so it is resolved
        // from the mediator SDK, flow id, mediasdkCalled flag, adapter name and format; any other
        // value is used as given.
        val sdk = if (adNetworkParams.mediatorExtraData.adNetworkSdk == AdSdk.NONE) {
            with(adNetworkParams.mediatorExtraData) {
                resolveMediatedSdk(
                    mediatorSdk, mediationFlowId, mediasdkCalled, adNetworkParams.adapterName, adFormat
                )
            }
        } else {
            adNetworkParams.mediatorExtraData.adNetworkSdk
        }
        // Both a null result and NONE end here with no handler, and nothing further is reported at
        // this point.
        if (sdk == null || sdk == AdSdk.NONE) {
            return null
        }
        // This write must come before createHandlerForFormat, because every per-format table
        // switches on mediatorExtraData.adNetworkSdk. For example, an ad arriving with NONE whose
        // adapter resolves to APPLOVIN for BANNER ends in AppLovinBannerHandler only because of
        // this assignment.
        adNetworkParams.mediatorExtraData.adNetworkSdk = sdk
        return createHandlerForFormat(adNetworkParams)
    }

    fun isSdkEnabledForFormat(
        sdk: AdSdk, format: AdFormat
    ): Boolean {
        // With no configuration loaded, every SDK counts as enabled. Otherwise the SDK must pass
        // isSdkEnabled and isConfiguredForFormat must return false.
        if (SdkSettings.configuration == null) {
            return true
        }
        return isSdkEnabled(sdk) && !isConfiguredForFormat(sdk, format)
    }

    fun createHandlerForFormat(adNetworkParams: AdNetworkParams): AdNetworkHandler? {
        return try {
            // A format rejected by AdFormat.isSupported is reported as UNSUPPORTED_ADFORMAT and
            // gives null. A format that passes this check but has no branch below also returns
            // null, with no report.
            if (AdFormat.isSupported(adNetworkParams.mediatorExtraData.adFormat).not()) {
                UanReporter.report(
                    UANFailureReason.UNSUPPORTED_ADFORMAT,
                    UANFailureReason.UNSUPPORTED_ADFORMAT.getDescription(
                        adNetworkParams.mediatorExtraData.adFormat.toString()
                    ),
                    mediatorSdkId = adNetworkParams.mediatorExtraData.mediatorSdk.id,
                    adNetworkSdkId = adNetworkParams.mediatorExtraData.adNetworkSdk.id
                )
                return null
            }

            val handler = when (adNetworkParams.mediatorExtraData.adFormat) {
                AdFormat.BANNER -> createBannerHandler(adNetworkParams)
                AdFormat.INTERSTITIAL -> createInterstitialHandler(adNetworkParams)
                AdFormat.REWARDED -> createRewardedHandler(adNetworkParams)
                AdFormat.REWARDED_INTERSTITIAL -> createRewardedInterstitialHandler(adNetworkParams)
                AdFormat.NATIVE -> createNativeHandler(adNetworkParams)
                else -> return null
            }
            // A null from a per-format table means this network has no handler for the format and
            // is reported as UNSUPPORTED_ADNETWORK. For example, APPLOVIN with
            // REWARDED_INTERSTITIAL lands here because that table lists only ADMOB and GAM.
            if (handler == null) {
                val adNetwork = adNetworkParams.mediatorExtraData.adNetworkSdk
                UanReporter.report(
                    UANFailureReason.UNSUPPORTED_ADNETWORK,
                    UANFailureReason.UNSUPPORTED_ADNETWORK.getDescription(adNetwork.displayName),
                    adNetworkParams.mediatorExtraData.adFormat.id,
                    adNetworkParams.mediatorExtraData.mediatorSdk.id,
                    adNetwork.id
                )
            }
            handler
        } catch (e: Exception) {
            // Any exception thrown while checking or building a handler is logged and turned into
            // null, so the caller sees the same outcome as an unsupported network.
            ErrorLogger.log(e)
            null
        }
    }

    fun isSdkEnabled(sdk: AdSdk): Boolean {
        // The ad SDK settings are passed as null when no configuration is loaded.
        return ClassAvailabilityChecker.isAdSdkAllowed(
            SdkSettings.configuration?.adSdkSettings,
            sdk
        )
    }

    fun createBannerHandler(adNetworkParams: AdNetworkParams): AdNetworkHandler? {

        // When useConfiguredHandler is set, a wrapper from ConfiguredAdHandlerProvider takes
        // priority. If the provider returns null, the built-in table below is used instead.
        if (adNetworkParams.useConfiguredHandler) {
            ConfiguredAdHandlerProvider.createAdWrapper(AdFormat.BANNER, adNetworkParams)?.let {
                return WrappedAdHandler(it)
            }
        }


        // Networks without a dedicated handler class are wrapped in WrappedAdHandler around their
        // ad wrapper. SDKs not listed here, such as UNITY or MOLOCO, get null.
        return when (adNetworkParams.mediatorExtraData.adNetworkSdk) {
            AdSdk.ADMOB -> AdMobBannerHandler(adNetworkParams)
            AdSdk.APPLOVIN -> AppLovinBannerHandler(adNetworkParams)
            AdSdk.AMAZON -> AmazonBannerHandler(adNetworkParams)
            AdSdk.FACEBOOK -> FacebookBannerHandler(adNetworkParams)
            AdSdk.FYBER -> FyberBannerHandler(adNetworkParams)
            AdSdk.IRONSOURCE -> IronSourceBannerHandler(adNetworkParams)
            AdSdk.GAM -> GamBannerHandler(adNetworkParams)
            AdSdk.INMOBI -> InMobiBannerHandler(adNetworkParams)
            AdSdk.ADCOLONY -> WrappedAdHandler(AdColonyBannerAdWrapper(adNetworkParams))
            AdSdk.VUNGLE -> VungleBannerHandler(adNetworkParams)
            AdSdk.PANGLE -> PangleBannerHandler(adNetworkParams)
            AdSdk.MINTEGRAL -> MintegralBannerHandler(adNetworkParams)
            AdSdk.BIGO_ADS -> BigoAdsBannerHandler(adNetworkParams)
            AdSdk.YANDEX -> YandexBannerHandler(adNetworkParams)
            AdSdk.PREBID -> WrappedAdHandler(PrebidBannerAdWrapperFactory().create(adNetworkParams))
            AdSdk.CHARTBOOST -> ChartboostBannerHandler(adNetworkParams)
            AdSdk.MESON -> WrappedAdHandler(MesonBannerAdWrapper(adNetworkParams))
            AdSdk.MYTARGET -> MyTargetBannerHandler(adNetworkParams)
            AdSdk.BID_MACHINE -> BidMachineBannerHandler(adNetworkParams)
            AdSdk.OPEN_WRAP_DFP -> OpenWrapDfpBannerHandler(adNetworkParams)
            else -> null
        }
    }

    fun createInterstitialHandler(adNetworkParams: AdNetworkParams): AdNetworkHandler? {

        // This is the same configured-first order as for banners: the built-in table is only
        // reached when the provider returns null or the flag is off.
        if (adNetworkParams.useConfiguredHandler) {
            ConfiguredAdHandlerProvider.createAdWrapper(AdFormat.INTERSTITIAL, adNetworkParams)?.let {
                return WrappedAdHandler(it)
            }
        }

        // Unlike the banner table, this one has no AMAZON branch, so an Amazon interstitial gets
        // null, while UNITY and MOLOCO are covered here.
        return when (adNetworkParams.mediatorExtraData.adNetworkSdk) {
            AdSdk.ADMOB -> AdMobInterstitialHandler(adNetworkParams)
            AdSdk.GAM -> GamInterstitialHandler(adNetworkParams)
            AdSdk.APPLOVIN -> ApplovinInterstitialHandler(adNetworkParams)
            AdSdk.FYBER -> WrappedAdHandler(FyberInterstitialAdWrapperFactory().create(adNetworkParams))
            AdSdk.IRONSOURCE -> IronSourceInterstitialHandler(adNetworkParams)
            AdSdk.ADCOLONY -> WrappedAdHandler(AdColonyInterstitialAdWrapper(adNetworkParams))
            AdSdk.VUNGLE -> VungleInterstitialHandler(adNetworkParams)
            AdSdk.INMOBI -> InMobiInterstitialHandler(adNetworkParams)
            AdSdk.PANGLE -> PangleInterstitialHandler(adNetworkParams)
            AdSdk.MINTEGRAL -> MintegralInterstitialHandler(adNetworkParams)
            AdSdk.BIGO_ADS -> BigoAdsInterstitialHandler(adNetworkParams)
            AdSdk.YANDEX -> YandexInterstitialHandler(adNetworkParams)
            AdSdk.PREBID -> WrappedAdHandler(PrebidInterstitialAdWrapperFactory().create(adNetworkParams))
            AdSdk.CHARTBOOST -> ChartboostInterstitialHandler(adNetworkParams)
            AdSdk.FACEBOOK -> FacebookInterstitialHandler(adNetworkParams)
            AdSdk.MYTARGET -> MyTargetInterstitialHandler(adNetworkParams)
            AdSdk.BID_MACHINE -> BidMachineInterstitialHandler(adNetworkParams)
            AdSdk.OPEN_WRAP_DFP -> OpenWrapDfpInterstitialHandler(adNetworkParams)
            AdSdk.UNITY -> UnityInterstitialHandler(adNetworkParams)
            AdSdk.MOLOCO -> MolocoInterstitialHandler(adNetworkParams)
            else -> null
        }
    }

    fun createRewardedHandler(adNetworkParams: AdNetworkParams): AdNetworkHandler? {

        // This is the configured-first lookup again; a null wrapper from the provider falls
        // through to the rewarded table.
        if (adNetworkParams.useConfiguredHandler) {
            ConfiguredAdHandlerProvider.createAdWrapper(AdFormat.REWARDED, adNetworkParams)?.let {
                return WrappedAdHandler(it)
            }
        }

        return when (adNetworkParams.mediatorExtraData.adNetworkSdk) {
            AdSdk.ADMOB -> AdMobRewardedHandler(adNetworkParams)
            AdSdk.GAM -> GamRewardedHandler(adNetworkParams)
            AdSdk.APPLOVIN -> AppLovinRewardedHandler(adNetworkParams)
            AdSdk.FYBER -> FyberRewardedHandler(adNetworkParams)
            AdSdk.MINTEGRAL -> MintegralRewardedHandler(adNetworkParams)
            AdSdk.IRONSOURCE -> IronSourceRewardedHandler(adNetworkParams)
            AdSdk.ADCOLONY -> WrappedAdHandler(AdColonyRewardedAdWrapper(adNetworkParams))
            AdSdk.CHARTBOOST -> ChartboostRewardedHandler(adNetworkParams)
            AdSdk.PREBID -> WrappedAdHandler(PrebidRewardedAdWrapper(adNetworkParams))
            AdSdk.FACEBOOK -> FacebookRewardedHandler(adNetworkParams)
            AdSdk.INMOBI -> InMobiRewardedHandler(adNetworkParams)
            AdSdk.VUNGLE -> VungleRewardedHandler(adNetworkParams)
            AdSdk.PANGLE -> PangleRewardedHandler(adNetworkParams)
            AdSdk.BIGO_ADS -> BigoAdsRewardedHandler(adNetworkParams)
            AdSdk.YANDEX -> YandexRewardedHandler(adNetworkParams)
            AdSdk.MYTARGET -> MyTargetRewardedHandler(adNetworkParams)
            AdSdk.BID_MACHINE -> BidMachineRewardedHandler(adNetworkParams)
            AdSdk.OPEN_WRAP_DFP -> OpenWrapDfpRewardedHandler(adNetworkParams)
            AdSdk.UNITY -> UnityRewardedHandler(adNetworkParams)
            AdSdk.MOLOCO -> MolocoRewardedHandler(adNetworkParams)
            else -> null
        }
    }

    fun createRewardedInterstitialHandler(adNetworkParams: AdNetworkParams): AdNetworkHandler? {
        // Only ADMOB and GAM are handled, each through a wrapper. This format has no
        // configured-handler path, so useConfiguredHandler is ignored.
        return when (adNetworkParams.mediatorExtraData.adNetworkSdk) {
            AdSdk.ADMOB -> WrappedAdHandler(AdMobRewardedInterstitialAdWrapper(adNetworkParams))
            AdSdk.GAM -> WrappedAdHandler(GamRewardedInterstitialAdWrapper(adNetworkParams))
            else -> null
        }
    }

    fun createAdMobNativeHandler(adNetworkParams: AdNetworkParams): AdNetworkHandler {
        val adObject = adNetworkParams.ad
        val extraData = adNetworkParams.mediatorExtraData
        val sdk = extraData.adNetworkSdk
        // The mediator is chosen by the runtime type of the ad object. NativeAd and
        // NativeCustomFormatAd each get their own JSON reflection type, and any other value, null
        // included, falls to the unified mediator with the second JSON type. The object and
        // custom-object reflection types are the same in all three cases.
        val mediator = when (adObject) {
            is NativeAd -> {
                UnifiedNativeAdMediator(
                    sdk, extraData,
                    NativeReflectionTypes(
                        ReflectionObjectType.ADMOB_GAM_UNIFIED_NATIVE_JSON,
                        ReflectionObjectType.ADMOB_GAM_UNIFIED_NATIVE_OBJECT,
                        ReflectionObjectType.ADMOB_GAM_UNIFIED_NATIVE_CUSTOM_OBJECT
                    )
                )
            }

            is NativeCustomFormatAd -> {
                CustomFormatNativeAdMediator(
                    sdk, extraData,
                    NativeReflectionTypes(
                        ReflectionObjectType.ADMOB_GAM_UNIFIED_CUSTOM_FORMAT_NATIVE_JSON,
                        ReflectionObjectType.ADMOB_GAM_UNIFIED_NATIVE_OBJECT,
                        ReflectionObjectType.ADMOB_GAM_UNIFIED_NATIVE_CUSTOM_OBJECT
                    )
                )
            }

            else -> {
                UnifiedNativeAdMediator(
                    sdk, extraData,
                    NativeReflectionTypes(
                        ReflectionObjectType.ADMOB_GAM_UNIFIED_NATIVE_JSON_2,
                        ReflectionObjectType.ADMOB_GAM_UNIFIED_NATIVE_OBJECT,
                        ReflectionObjectType.ADMOB_GAM_UNIFIED_NATIVE_CUSTOM_OBJECT
                    )
                )
            }
        }
        // The extractor is the same AdMob/GAM one whichever mediator was picked above.
        return NativeMediationHandler(
            adNetworkParams,
            MediationPair(AdMobGamNativeExtractor(), mediator)
        )
    }

    fun createNativeHandler(adNetworkParams: AdNetworkParams): AdNetworkHandler? {

        // A configured mediation pair comes first. A null from createNativeParams falls through to
        // the built-in table.
        if (adNetworkParams.useConfiguredHandler) {
            createNativeParams(adNetworkParams)?.let {
                return NativeMediationHandler(adNetworkParams, it)
            }
        }

        val adObject = adNetworkParams.ad
        val extraData = adNetworkParams.mediatorExtraData
        val sdk = extraData.adNetworkSdk
        return when (sdk) {
            // ADMOB and GAM share one builder, which picks the mediator by ad object type.
            AdSdk.ADMOB, AdSdk.GAM -> createAdMobNativeHandler(adNetworkParams)
            // The AppLovin mediator needs the ad object, so a null ad yields a handler whose pair
            // has a null mediator rather than no handler at all.
            AdSdk.APPLOVIN -> NativeMediationHandler(
                adNetworkParams, MediationPair(
                    AppLovinNativeExtractor(),
                    adObject?.let { AppLovinNativeMediator(it, extraData) })
            )

            AdSdk.FACEBOOK -> NativeMediationHandler(
                adNetworkParams, MediationPair(
                    FacebookNativeExtractor(),
                    FacebookNativeMediator(extraData)
                )
            )

            AdSdk.MINTEGRAL -> NativeMediationHandler(
                adNetworkParams, MediationPair(
                    MintegralNativeExtractor(),
                    MintegralNativeMediator(
                        adObject,
                        extraData
                    )
                )
            )

            // From here on each network builds its own handler class instead of a
            // NativeMediationHandler built inline.
            AdSdk.INMOBI -> InMobiNativeHandler(adNetworkParams)

            AdSdk.VUNGLE -> VungleNativeHandler(adNetworkParams)
            AdSdk.PANGLE -> PangleNativeHandler(adNetworkParams)
            AdSdk.BIGO_ADS -> BigoAdsNativeHandler(adNetworkParams)
            AdSdk.MYTARGET -> MyTargetNativeHandler(adNetworkParams)
            // BidMachine native uses BidMachineNativeHandler, which builds its own mediation pair.
            AdSdk.BID_MACHINE -> BidMachineNativeHandler(adNetworkParams)
            else -> null
        }
    }

    fun createNativeParams(adNetworkParams: AdNetworkParams): MediationPair? {
        // The provider is given the mediator data, ad, ad info and adapter name with the NATIVE_AD
        // type. A null result sends createNativeHandler to its built-in table.
        return ConfiguredAdHandlerProvider.createMediationPair(
            adNetworkParams.mediatorExtraData,
            adNetworkParams.ad,
            adNetworkParams.adInfo,
            adNetworkParams.adapterName,
            AdType.NATIVE_AD
        )
    }

    fun resolveMediatedSdk(
        fromMediation: AdSdk,
        mediationFlowId: String?,
        mediasdkCalled: Boolean,
        mediatedNetwork: String,
        format: AdFormat
    ): AdSdk? {
        // An integration error stops resolution before any lookup. It is reported with the format
        // and mediator ids only, and the result is null.
        if (SdkSettings.hasIntegrationError()) {
            UanReporter.report(
                UANFailureReason.INTEGRATION_ERROR,
                UANFailureReason.INTEGRATION_ERROR.getDescription(),
                format.id,
                fromMediation.id
            )
            return null
        }
        // When mediasdkCalled is true, the mediator SDK is kept unchanged and only the registry
        // support check at the end applies to it.
        var resolvedSdk: AdSdk = fromMediation
        if (!mediasdkCalled) {
            // Look the adapter up in the mediation configuration first, then in the known adapters.
            val adSDK = findSdkByAdUnit(fromMediation, mediatedNetwork, format)
                ?: MediationAdapterRegistry.getInstance().resolveAdSdk(fromMediation, mediatedNetwork, format)
            // A lookup miss and an SDK rejected by isSdkEnabledForFormat both become NONE, but
            // each is reported under its own reason: UNSUPPORTED_ADAPTER carries the adapter name,
            // and PUBLISHER_ADNETWORK_IGNORE carries the network's display name and id.
            resolvedSdk = if (adSDK == null || adSDK == AdSdk.NONE) {
                UANFailureReason.UNSUPPORTED_ADAPTER.let {
                    UanReporter.report(
                        it,
                        it.getDescription(mediatedNetwork),
                        format.id,
                        fromMediation.id
                    )
                }
                AdSdk.NONE
            } else if (isSdkEnabledForFormat(adSDK, format)) {
                adSDK
            } else {
                UANFailureReason.PUBLISHER_ADNETWORK_IGNORE.let {
                    UanReporter.report(
                        it,
                        it.getDescription(adSDK.displayName),
                        format.id,
                        fromMediation.id,
                        adSDK.id
                    )
                }
                AdSdk.NONE
            }
        }

        // Only a resolved SDK that supports the format is returned.
        return if (resolvedSdk == AdSdk.NONE || !MediationAdapterRegistry.getInstance().isSupported(resolvedSdk, format)) {
            // An SDK that passed the settings check still yields null here if the registry does
            // not support it for this format; that case is not reported.
            null
        } else {
            resolvedSdk
        }
    }

    /**
     * Finds an SDK in the mediation configuration whose list for the specified ad format
     * contains the given ad unit.
     *
     * @param sdk The mediator SDK, returned instead when both it and the match are AdMob or Ad Manager.
     * @param adUnit The ad unit to search for.
     * @param format The ad format of the network name being searched for.
     * @return The AdSdk if a matching ad unit is found, null otherwise.
     */
    fun findSdkByAdUnit(sdk: AdSdk, adUnit: String, format: AdFormat): AdSdk? {
        // Filter the mediationConfiguration for entries that have the current format
        val filteredByFormat = SdkSettings.configuration?.mediationConfiguration?.filter {
            // A missing configuration or mediation map makes this and every later step null, so
            // the method returns null.
            it.value.containsKey(format)
        }

        // Filter the previously filtered entries by ad unit
        val filteredByAdUnit = filteredByFormat?.filter {
            // Networks whose list for the format is missing, or lacks the ad unit, are dropped.
            it.value[format]?.contains(adUnit) == true
        }

        // Get the first entry in the final filtered list:
        // - If SDK is AdMob and resolved SDK is AdMob or Ad Manager, return the SDK passed.
        // - If SDK is Ad Manager and resolved SDK is AdMob or Ad Manager, return the SDK passed.
        // - Otherwise, return the resolved SDK.
        return filteredByAdUnit?.entries?.firstOrNull()?.let {
            // When several networks list the same ad unit, the first in the map's iteration order
            // wins. For example, mediator ADMOB with a match under GAM returns ADMOB, while
            // mediator MAX with a match under GAM returns GAM.
            val resolvedSdk = it.key
            if (isAdMobFamily(sdk)) {
                if (isAdMobFamily(resolvedSdk)) {
                    sdk
                } else {
                    resolvedSdk
                }
            } else {
                resolvedSdk
            }
        }
    }

    // Checks if the SDK belongs to the AdMob or Ad Manager family
    fun isAdMobFamily(sdk: AdSdk): Boolean {
        return sdk == AdSdk.ADMOB || sdk == AdSdk.GAM
    }

    fun isConfiguredForFormat(sdk: AdSdk, format: AdFormat): Boolean {
        // With no configuration or mediation map, the result is false, so isSdkEnabledForFormat
        // then depends only on isSdkEnabled.
        val mediationConfiguration = SdkSettings.configuration?.mediationConfiguration ?: return false
        return mediationConfiguration
            .filter { it.equals(sdk) }
            .values
            .any { it.containsKey(format) }
    }
}
