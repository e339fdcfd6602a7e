/*
 * Fills an extra id for a Prebid ad from its ad view, but only while the render type is still
 * UNKNOWN. MAX mediation reads it with a MAX-specific reader and key, while any other mediator
 * uses the interstitial key. Any exception is swallowed and leaves state unchanged.
 */
package p.haeg.adapters

import com.mibefen.sdk.engine.AdSdk
import java.lang.ref.WeakReference

class PrebidAdViewIdResolver(adNetworkParams: AdNetworkParams) :
    ReflectionAdIdResolver(adNetworkParams) {

    override fun fillExtraId(adView: WeakReference<Any>) {
        try {
            if (getRenderType() != MarkupRenderType.UNKNOWN) return

            val adObject = adView.get()
            val jsonString = if (adObject != null) {
                when (getParams().getMediatorExtraData().getMediatorSdk()) {
                    AdSdk.MAX -> readMaxExtraId(adObject, "PrebidMaxMediationAdapterExtraResponseId")

                    else -> readExtraId(adObject, "PrebidInterstitialAdapterExtraId")
                }
            } else {
                null
            }
                ?: return

            applyExtraId(adView, jsonString)
        } catch (e: Exception) {
        }
    }
}
