/*
 * Bridges MAX mediation callbacks to PrinonixSdk. Load, failure and revenue callbacks record the
 * latest ad unit id and success flag per ad type in a concurrent map, then forward tracking events
 * to the SDK. getAdUnitId passes that last result to the SDK, which returns the ad unit id to use.
 * MAX formats that map to no ad type are ignored.
 */
package ai.prinonix.monetization.max

import ai.prinonix.monetization.AdData
import ai.prinonix.monetization.AdType
import ai.prinonix.monetization.PrinonixSdk
import android.content.Context
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdFormat
import java.util.concurrent.ConcurrentHashMap

/**
 * Helper class to integrate MAX SDK with Prinonix SDK.
 */
@Suppress("UnusedPrivateProperty")
class PrinonixMaxHelper(context: Context) {
    private val prinonixSdk = PrinonixSdk.getInstance(context)
    /**
     * Holds only the latest result per type, and each callback overwrites the previous one.
     */
    private val adTypeResultMap = ConcurrentHashMap<AdType, AdResult>()

    /**
     * Get AdUnitId from SDK
     */
    fun getAdUnitId(type: AdType): String {
        val lastAdResult = getLastAdResult(type)
        // Before any callback for this type, the SDK receives an empty id and false.
        return prinonixSdk.getAdUnitId(type, lastAdResult.adUnitId, lastAdResult.isSuccessful)
    }

    /**
     * Call when ad load failed
     */
    @Suppress("UnusedParameter")
    fun onAdLoadFailed(type: AdType, adUnitId: String) {
        adTypeResultMap[type] = AdResult(adUnitId, false)
        prinonixSdk.trackAdLoadFailed(type, adUnitId)
    }

    /**
     * Call when ad loaded successfully on call from MAX SDK.
     */
    @Suppress("UnusedParameter")
    fun onAdLoaded(ad: MaxAd) {
        val type = ad.format.toPrinonixAdType()
        if (type != null) {
            adTypeResultMap[type] = AdResult(ad.adUnitId, true)
            prinonixSdk.trackAdLoaded(type, ad.toAdData())
        }
    }

    /**
     * Call when ad shown successfully on call from MAX SDK. This is to track ad impression.
     */
    @Suppress("UnusedParameter")
    fun onAdRevenuePaid(ad: MaxAd) {
        val type = ad.format.toPrinonixAdType()
        if (type != null) {
            // Revenue callbacks also mark the unit successful, replacing an earlier failure.
            adTypeResultMap[type] = AdResult(ad.adUnitId, true)
            prinonixSdk.trackAdImpression(type, ad.toAdData())
        }
    }

    private fun getLastAdResult(type: AdType) = adTypeResultMap[type] ?: RESULT_EMPTY

    private fun MaxAd.toAdData(): AdData {
        // Null MAX fields become empty strings, and revenue is passed unchanged.
        return AdData(
            adUnitId = adUnitId ?: "",
            price = revenue,
            networkName = networkName ?: "",
            placement = placement ?: ""
        )
    }

    private fun MaxAdFormat.toPrinonixAdType(): AdType? {
        return when(this) {
            // MREC is tracked as a banner, so both formats share one stored result.
            MaxAdFormat.BANNER, MaxAdFormat.MREC -> AdType.BANNER
            MaxAdFormat.INTERSTITIAL -> AdType.INTERSTITIAL
            MaxAdFormat.REWARDED -> AdType.REWARDED
            else -> null
        }
    }

    data class AdResult(val adUnitId: String, val isSuccessful: Boolean)

    companion object {
        private val RESULT_EMPTY = AdResult("", false)
    }
}
