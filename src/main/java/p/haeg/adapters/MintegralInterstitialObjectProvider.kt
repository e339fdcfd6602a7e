/*
 * Finds the Mintegral interstitial object inside a mediator's ad object by reflection, choosing
 * the search by mediator SDK. Every path first checks that the target class is loadable and
 * returns null when it is not. Some paths fall back to the raw ad object instead. The
 * IronSource/LevelPlay path shares AdNetworkHandler.placementObjectCache with other code.
 * findFirstHandler writes that cache and findHandler reads it before searching. Search depths come
 * either from literals or from the Mintegral interstitial config in AdConfigRegistry.
 */
package p.haeg.adapters

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.google.ads.mediation.mintegral.mediation.MintegralInterstitialAd
import com.ironsource.mediationsdk.AbstractAdapter
import com.mbrg.adapter.custom.interstitialvideoanativedapter.MBridgeCustomAdapterInterstitialVideoNative
import com.mbridge.msdk.foundation.entity.CampaignEx
import com.mbridge.msdk.interstitialvideo.out.MBBidInterstitialVideoHandler
import com.mbridge.msdk.interstitialvideo.out.MBInterstitialVideoHandler

class MintegralInterstitialObjectProvider(private val params: AdNetworkParams) :
    AdObjectProvider() {

    override fun resolveAdObject(): Any? {
        // Any mediator not listed gets the unsearched ad object back.
        return when (getParams().getMediatorExtraData().getMediatorSdk()) {
            AdSdk.MAX, AdSdk.ADMOST, AdSdk.GRAVITE -> {
                findInterstitialVideoHandler()
            }

            AdSdk.MESON -> {
                findBidHandler()
            }

            AdSdk.ADMOB, AdSdk.GAM -> {
                findAdMobObject()
            }

            AdSdk.IRONSOURCE, AdSdk.LEVELPLAY -> {
                findIronSourceObject()
            }

            else -> getParams().getAdObject()
        }
    }

    override fun createAdData(): AdObjectData {
        return AdObjectData(getParams())
    }

    override fun getParams(): AdNetworkParams {
        return params
    }

    fun findAdMobObject(): Any? {
        if (ClassAvailabilityChecker.isClassAvailable("com.mbrg.adapter.custom.interstitialvideoanativedapter.MBridgeCustomAdapterInterstitialVideoNative")) {
            // The last argument is the search depth.
            ReflectionAdLookup.findObject(
                ReflectionObjectType.MINTEGRAL_ADMOB_INTERSTITIAL_OBJECT,
                MBridgeCustomAdapterInterstitialVideoNative::class.java,
                getParams().getAdObject(),
                6
            )?.let { return it }
        }

        // The custom adapter is tried first; when it finds no object, the AdMob Mintegral adapter
        // is tried.
        if (ClassAvailabilityChecker.isClassAvailable("com.google.ads.mediation.mintegral.mediation.MintegralInterstitialAd")) {
            return ReflectionAdLookup.findObject(
                ReflectionObjectType.MINTEGRAL_ADMOB_INTERSTITIAL_OBJECT,
                MintegralInterstitialAd::class.java,
                getParams().getAdObject(),
                9
            )
        }

        return null
    }

    fun findInterstitialVideoHandler(): Any? {
        if (ClassAvailabilityChecker.isClassAvailable("com.mbridge.msdk.interstitialvideo.out.MBInterstitialVideoHandler")) {
            // The depth comes from config, so getMintegralConfig must find a
            // MintegralInterstitialConfig. The cast throws otherwise.
            return ReflectionAdLookup.findObject(
                ReflectionObjectType.MINTEGRAL_INTERSTITIAL_VIDEO_HANDLER,
                MBInterstitialVideoHandler::class.java,
                getParams().getAdObject(),
                getMintegralConfig().getVideoHandlerDetails().maxDepth
            )
        }
        return null
    }

    fun findBidHandler(): Any? {
        if (ClassAvailabilityChecker.isClassAvailable("com.mbridge.msdk.interstitialvideo.out.MBBidInterstitialVideoHandler")) {
            // This path searches by class alone, with no ReflectionObjectType key.
            return ReflectionAdLookup.findByClass(
                MBBidInterstitialVideoHandler::class.java,
                getParams().getAdObject(),
                3
            )
        }
        return null
    }

    fun findIronSourceObject(): Any? {
        // Three cases: a wrapped adapter is unwrapped first, a LevelPlay campaign is searched for
        // directly, and anything else goes straight to findHandler.
        return if (CallbackWrapper.isAdapterWrapped()) {
            findHandler(CallbackWrapper.unwrapAdapter(getParams().getAdObject(), AdSdk.MINTEGRAL))
        } else if (CallbackWrapper.isLevelPlayCampaign(getParams().getAdObject())) {
            findLevelPlayCampaign()
        } else {
            findHandler(getParams().getAdObject())
        }
    }

    fun findHandler(wrappedAdObject: Any?): Any? {
        // A handler already cached for this placement wins over a new reflection lookup
        val cachedObject = AdNetworkHandler.placementObjectCache.get()
            ?.get(getParams().getMediatorExtraData().getPlacementId())
        if (cachedObject != null) return cachedObject

        // Without both classes, the input comes back unchanged, possibly the unwrapped adapter
        // rather than a handler.
        if (!ClassAvailabilityChecker.isClassAvailable("com.mbridge.msdk.interstitialvideo.out.MBBidInterstitialVideoHandler") ||
            !ClassAvailabilityChecker.isClassAvailable("com.ironsource.mediationsdk.AbstractAdapter")
        ) {
            return wrappedAdObject
        }
        if (wrappedAdObject == null) return null

        // The adapter holder is located by the name "Mintegral" within depth 4. Without it the
        // result is null.
        val adapterHolder = ReflectionAdLookup.findAdapterHolder(wrappedAdObject, "Mintegral", 4) ?: return null
        // The interstitial placement map is tried first. When the field cannot be read, the
        // rewarded-video map on the same adapter is used instead.
        val handlers = ReflectionFieldReader.readField(
            adapterHolder.getInstance(),
            "mInterstitialPlacementIdToHandler",
            4,
            Map::class.java
        ) ?: return findHandlerFromAdapter(adapterHolder)

        // Since findFirstHandler falls back to the ad object, the adapter fallback here runs only
        // for an empty map or when that ad object is null too.
        val interstitialObject = (if (handlers.isNotEmpty()) findFirstHandler(handlers) else null)
            ?: findHandlerFromAdapter(adapterHolder)
        return interstitialObject ?: findHandlerFromAdapter(adapterHolder)
    }

    fun findHandlerFromAdapter(
        adapter: AdapterHolder<AbstractAdapter>,
    ): Any? {
        val handlers = ReflectionFieldReader.readField(
            adapter.getInstance(),
            "mRewardedVideoPlacementIdToSmashListener",
            0,
            Map::class.java
        )
        return if (handlers != null) findFirstHandler(handlers) else null
    }

    /**
     * Only the first value in the map's iteration order is taken. It is cached under the
     * mediator's placement id, not under the map's own key. For example, {"p1" -> h1} with
     * placement "X" makes the cache {"X" -> h1}. The cache is replaced by a new one-entry map each
     * time.
     */
    fun findFirstHandler(handlers: Map<*, *>): Any? {
        val handler = handlers.values.firstOrNull()
        if (handler != null) {
            val placementId = getParams().getMediatorExtraData().getPlacementId()
            if (placementId != null) {
                AdNetworkHandler.placementObjectCache.set(mutableMapOf<String, Any>(placementId to handler))
                return handler
            }
        }
        // With no handler or no placement id, the unsearched ad object is returned and nothing is
        // cached.
        return getParams().getAdObject()
    }

    fun findLevelPlayCampaign(): CampaignEx? {
        return if (ClassAvailabilityChecker.isClassAvailable("com.mbridge.msdk.foundation.entity.CampaignEx")) {
            ReflectionAdLookup.findObject(
                ReflectionObjectType.MINTEGRAL_INTERSTITIAL_LEVELPLAY_OBJECT,
                CampaignEx::class.java,
                getParams().getAdObject(),
                getMintegralConfig().getLevelPlayDetails()?.maxDepth ?: 14
            )
        } else null
    }

    fun getMintegralConfig(): MintegralInterstitialConfig {
        return AdConfigRegistry.getInstance().getConfig(AdSdk.MINTEGRAL, AdFormat.INTERSTITIAL) as MintegralInterstitialConfig
    }

    override fun getExtraData(): Void? {
        return null
    }
}
