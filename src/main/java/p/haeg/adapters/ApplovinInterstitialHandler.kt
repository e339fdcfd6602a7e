package p.haeg.adapters

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.MibeFen
import com.applovin.sdk.AppLovinSdk
import com.google.ads.mediation.applovin.AppLovinMediationAdapter

class ApplovinInterstitialHandler(
    val adNetworkParams: AdNetworkParams,
) : AdNetworkHandler() {

    override val data: AdNetworkParams
        get() = adNetworkParams

    /**
     * Interstitials have no native mediator.
     */
    override fun createNativeMediator(): Nothing? {
        return null
    }

    override val adObject: Any?
        get() {
            val mediatorSdk = data.mediatorExtraData.mediatorSdk
            // The ad object depends on the mediator. ADMOB, ADMOST and GRAVITE go through the
            // mediation adapter lookup, IRONSOURCE goes through its listener map, and all others
            // use the raw ad.
            return when (mediatorSdk) {
                AdSdk.ADMOB,
                AdSdk.ADMOST,
                AdSdk.GRAVITE -> getMediationAdObject()

                AdSdk.IRONSOURCE -> getIronSourceAdObject()

                else -> data.ad
            }
        }

    override fun createAdWrapper(): AdWrapper {
        return ApplovinInterstitialAdWrapperFactory().create(data)
    }

    // Through Google's AppLovin adapter the ad object is read from the adapter via reflection,
    // otherwise the AppLovin SDK instance is returned
    fun getMediationAdObject(): Any? {
        // The adapter is matched by a substring of its name. The class check comes before the
        // reflection lookup, so without the Google adapter the method returns null without
        // touching that class.
        if (data.adapterName.contains("AppLovinMediationAdapter")) {
            if (ClassAvailabilityChecker.isClassAvailable(
                    "com.google.ads.mediation.applovin.AppLovinMediationAdapter"
                )
            ) {
                return ReflectionAdLookup.findObject(
                    ReflectionObjectType.APPLOVIN_INTERSTITIAL_OBJECT_FROM_GOOGLE_MEDIATION,
                    AppLovinMediationAdapter::class.java,
                    data.ad,
                    7
                )
            }
        } else if (ClassAvailabilityChecker.isClassAvailable("com.applovin.sdk.AppLovinSdk") && MibeFen.getContext() != null) {
            return AppLovinSdk.getInstance(MibeFen.getContext())
        }
        return null
    }

    /**
     * Get the AppLovin interstitial listener held by the IronSource ad, cached by ad unit id
     * @return The cached or found listener, the ad itself when no listener is found,
     * or null when the listener map can't be read
     */
    fun getIronSourceAdObject(): Any? {
        // A missing or empty cache, or no entry for this ad unit, falls through to the reflection
        // lookup.
        AdNetworkHandler.adObjectsById
            ?.takeIf { it.isNotEmpty() }
            ?.get(data.mediatorExtraData.adUnitId)
            ?.let { return it }

        val ad = data.ad ?: return null
        val searchResult = ReflectionAdLookup.findField(ad, "AppLovin", 4) ?: return null
        val fieldValue = ReflectionFieldReader.readField(
            searchResult.value,
            "mZoneIdToAppLovinInterstitialListener",
            Map::class.java
        ) ?: return null
        // Only the first listener in the map's iteration order is used, and an empty map yields
        // the ad itself.
        val listener = fieldValue.values.firstOrNull() ?: return data.ad
        val id = data.mediatorExtraData.adUnitId ?: return data.ad
        // The cache is replaced, not extended, so only the latest ad unit's listener stays cached.
        AdNetworkHandler.adObjectsById = mutableMapOf(id to listener)
        return listener
    }

}
