/*
 * Defines the concrete handlers, wrappers, wrapper factories, markup classes, native extractors
 * and native mediators for each ad network. Most handlers only bind their params to data.
 * MintegralInterstitialHandler resolves its ad object through a provider, and the Yandex and
 * Moloco handlers build their own wrappers. The Prebid factories parse the ad into markup and
 * store it on the params before returning a plain AdWrapper, and MolocoAdWrapperFactory does the
 * same before choosing between its two wrappers. The extractors and mediators only hold what they
 * are constructed with.
 */
package p.haeg.adapters

import android.view.View
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference

// The per-network handlers, wrappers, extractors and mediators that the resolver's table creates.
// Each has the plainest form that its callers need: the base's behaviour, no per-network logic.

class AdMobBannerHandler(override val data: AdNetworkParams) : AdNetworkHandler()
/**
 * Like the handler above, each keeps AdNetworkHandler's own adObject, createAdWrapper and
 * createNativeMediator, so the params alone decide what it works on.
 */
class AppLovinBannerHandler(override val data: AdNetworkParams) : AdNetworkHandler()
class AmazonBannerHandler(override val data: AdNetworkParams) : AdNetworkHandler()
class FacebookBannerHandler(override val data: AdNetworkParams) : AdNetworkHandler()
class FyberBannerHandler(override val data: AdNetworkParams) : AdNetworkHandler()
class IronSourceBannerHandler(override val data: AdNetworkParams) : AdNetworkHandler()
class GamBannerHandler(override val data: AdNetworkParams) : AdNetworkHandler()
class InMobiBannerHandler(override val data: AdNetworkParams) : AdNetworkHandler()
class VungleBannerHandler(override val data: AdNetworkParams) : AdNetworkHandler()
class PangleBannerHandler(override val data: AdNetworkParams) : AdNetworkHandler()
class MintegralBannerHandler(override val data: AdNetworkParams) : AdNetworkHandler()
class BigoAdsBannerHandler(override val data: AdNetworkParams) : AdNetworkHandler()
class YandexBannerHandler(override val data: AdNetworkParams) : AdNetworkHandler()
class ChartboostBannerHandler(override val data: AdNetworkParams) : AdNetworkHandler()
class MyTargetBannerHandler(override val data: AdNetworkParams) : AdNetworkHandler()
class BidMachineBannerHandler(override val data: AdNetworkParams) : AdNetworkHandler()
class OpenWrapDfpBannerHandler(override val data: AdNetworkParams) : AdNetworkHandler()
/**
 * Interstitial handlers; the Mintegral and Moloco ones appear further down because they override
 * members.
 */
class AdMobInterstitialHandler(override val data: AdNetworkParams) : AdNetworkHandler()
class GamInterstitialHandler(override val data: AdNetworkParams) : AdNetworkHandler()
class IronSourceInterstitialHandler(override val data: AdNetworkParams) : AdNetworkHandler()
class VungleInterstitialHandler(override val data: AdNetworkParams) : AdNetworkHandler()
class InMobiInterstitialHandler(override val data: AdNetworkParams) : AdNetworkHandler()
class PangleInterstitialHandler(override val data: AdNetworkParams) : AdNetworkHandler()
class BigoAdsInterstitialHandler(override val data: AdNetworkParams) : AdNetworkHandler()
class YandexInterstitialHandler(override val data: AdNetworkParams) : AdNetworkHandler()
class ChartboostInterstitialHandler(override val data: AdNetworkParams) : AdNetworkHandler()
class FacebookInterstitialHandler(override val data: AdNetworkParams) : AdNetworkHandler()
class MyTargetInterstitialHandler(override val data: AdNetworkParams) : AdNetworkHandler()
class BidMachineInterstitialHandler(override val data: AdNetworkParams) : AdNetworkHandler()
class OpenWrapDfpInterstitialHandler(override val data: AdNetworkParams) : AdNetworkHandler()
class UnityInterstitialHandler(override val data: AdNetworkParams) : AdNetworkHandler()
/**
 * Rewarded handlers; the Yandex and Moloco rewarded handlers appear further down, each with its
 * own wrapper.
 */
class AdMobRewardedHandler(override val data: AdNetworkParams) : AdNetworkHandler()
class GamRewardedHandler(override val data: AdNetworkParams) : AdNetworkHandler()
class AppLovinRewardedHandler(override val data: AdNetworkParams) : AdNetworkHandler()
class FyberRewardedHandler(override val data: AdNetworkParams) : AdNetworkHandler()
class MintegralRewardedHandler(override val data: AdNetworkParams) : AdNetworkHandler()
class IronSourceRewardedHandler(override val data: AdNetworkParams) : AdNetworkHandler()
class ChartboostRewardedHandler(override val data: AdNetworkParams) : AdNetworkHandler()
class FacebookRewardedHandler(override val data: AdNetworkParams) : AdNetworkHandler()
class InMobiRewardedHandler(override val data: AdNetworkParams) : AdNetworkHandler()
class VungleRewardedHandler(override val data: AdNetworkParams) : AdNetworkHandler()
class PangleRewardedHandler(override val data: AdNetworkParams) : AdNetworkHandler()
class BigoAdsRewardedHandler(override val data: AdNetworkParams) : AdNetworkHandler()
class MyTargetRewardedHandler(override val data: AdNetworkParams) : AdNetworkHandler()
class BidMachineRewardedHandler(override val data: AdNetworkParams) : AdNetworkHandler()
class OpenWrapDfpRewardedHandler(override val data: AdNetworkParams) : AdNetworkHandler()
class UnityRewardedHandler(override val data: AdNetworkParams) : AdNetworkHandler()
/**
 * Native handlers; BidMachineNativeHandler is defined separately because it overrides the ad
 * object and builds its own mediation pair.
 */
class InMobiNativeHandler(override val data: AdNetworkParams) : AdNetworkHandler()
class VungleNativeHandler(override val data: AdNetworkParams) : AdNetworkHandler()
class PangleNativeHandler(override val data: AdNetworkParams) : AdNetworkHandler()
class BigoAdsNativeHandler(override val data: AdNetworkParams) : AdNetworkHandler()
class MyTargetNativeHandler(override val data: AdNetworkParams) : AdNetworkHandler()

/** The Mintegral interstitial object is found by [MintegralInterstitialObjectProvider]. */
class MintegralInterstitialHandler(override val data: AdNetworkParams) : AdNetworkHandler() {
    // Computed on every read: a new provider is built from data and resolves the object again, so
    // nothing is cached between reads.
    override val adObject: Any?
        get() = MintegralInterstitialObjectProvider(data).resolveAdObject()
}

class YandexRewardedHandler(override val data: AdNetworkParams) : AdNetworkHandler() {
    /**
     * Builds a new wrapper on each call, bound to the same params, so every such wrapper shares
     * one event bus.
     */
    override fun createAdWrapper(): AdWrapper = YandexRewardedAdWrapper(data)
}

class MolocoInterstitialHandler(override val data: AdNetworkParams) : AdNetworkHandler() {
    /**
     * Builds a new factory on each call; the factory parses markup, stores it on data, and returns
     * MolocoVastAdWrapper for VAST markup or MolocoAdWrapper for anything else.
     */
    override fun createAdWrapper(): AdWrapper = MolocoAdWrapperFactory().create(data)
}

class MolocoRewardedHandler(override val data: AdNetworkParams) : AdNetworkHandler() {
    /**
     * Follows the same path as the interstitial handler: without a view, the factory parses the ad
     * object with the rewarded config, whatever this handler's format.
     */
    override fun createAdWrapper(): AdWrapper = MolocoAdWrapperFactory().create(data)
}

/**
 * These wrappers keep AdWrapper's defaults: handleAd, onShow and reset do nothing, and
 * getVerificationStatus returns DO_NOT_WAIT.
 */
class AdColonyBannerAdWrapper(params: AdNetworkParams) : AdWrapper(params)
class MesonBannerAdWrapper(params: AdNetworkParams) : AdWrapper(params)
class AdColonyInterstitialAdWrapper(params: AdNetworkParams) : AdWrapper(params)
class AdColonyRewardedAdWrapper(params: AdNetworkParams) : AdWrapper(params)
class PrebidRewardedAdWrapper(params: AdNetworkParams) : AdWrapper(params)
class AdMobRewardedInterstitialAdWrapper(params: AdNetworkParams) : AdWrapper(params)
class GamRewardedInterstitialAdWrapper(params: AdNetworkParams) : AdWrapper(params)
class MolocoVastAdWrapper(params: AdNetworkParams) : AdWrapper(params)
class MolocoAdWrapper(params: AdNetworkParams) : AdWrapper(params)

class ApplovinInterstitialAdWrapperFactory {
    /**
     * Returns a plain AdWrapper and sets no markup on the params.
     */
    fun create(params: AdNetworkParams): AdWrapper = AdWrapper(params)
}

class FyberInterstitialAdWrapperFactory {
    fun create(params: AdNetworkParams): AdWrapper = AdWrapper(params)
}

/** Prebid ads keep their bid under an extra id, which [PrebidAdViewIdResolver] parses. */
class PrebidBannerAdWrapperFactory {
    fun create(params: AdNetworkParams): AdWrapper {
        // Falls back to the ad object when there is no view; the markup is stored on the params
        // before the wrapper is built, so it is already there when the wrapper exists.
        params.setMarkupData(PrebidAdViewIdResolver(params).apply { parseAdView(WeakReference<Any>(params.adView ?: params.adObject)) })
        return AdWrapper(params)
    }
}

class PrebidInterstitialAdWrapperFactory {
    fun create(params: AdNetworkParams): AdWrapper {
        // Unlike the banner factory, this parses only the ad object, even when the params carry a
        // view.
        params.setMarkupData(PrebidAdViewIdResolver(params).apply { parseAdView(WeakReference<Any>(params.adObject)) })
        return AdWrapper(params)
    }
}

/**
 * Used by MolocoAdWrapperFactory when the params have an ad view, and parsed from that view.
 */
class MolocoAdViewMarkup : AdMarkupBase<Any>()

/**
 * config is null when no Moloco rewarded config is registered or the registered one has another
 * type; the factory passes MOLOCO_REWARDED_DATA as objectType.
 */
class MolocoAdObjectMarkup(val config: MolocoRewardedConfig?, val objectType: ReflectionObjectType) : AdMarkupBase<Any>()

class AdMobGamNativeExtractor : NativeExtractor()
class AppLovinNativeExtractor : NativeExtractor()
class FacebookNativeExtractor : NativeExtractor()
class MintegralNativeExtractor : NativeExtractor()
class BidMachineNativeExtractor : NativeExtractor()

class UnifiedNativeAdMediator(
    val adSdk: AdSdk,
    val mediatorExtraData: MediatorExtraData,
    val reflectionTypes: NativeReflectionTypes
) : NativeMediator()

class CustomFormatNativeAdMediator(
    val adSdk: AdSdk,
    val mediatorExtraData: MediatorExtraData,
    val reflectionTypes: NativeReflectionTypes
) : NativeMediator()

/**
 * Unlike MintegralNativeMediator, this mediator needs a non-null ad.
 */
class AppLovinNativeMediator(val ad: Any, val mediatorExtraData: MediatorExtraData) : NativeMediator()

class FacebookNativeMediator(val mediatorExtraData: MediatorExtraData) : NativeMediator()

class MintegralNativeMediator(val ad: Any?, val mediatorExtraData: MediatorExtraData) : NativeMediator()

class BidMachineNativeCallbacks

/**
 * BidMachineNativeHandler builds one on each call, with a null ad, its own event bus, the NATIVE
 * format and the params' view, which may be null.
 */
class BidMachineNativeMediator(
    val eventBus: EventBus,
    val ad: Any?,
    val adFormat: AdFormat,
    val mediatorExtraData: MediatorExtraData,
    val callbacks: BidMachineNativeCallbacks,
    val view: View?
) : NativeMediator()
