/*
 * Builds and saves a lifetime-value record for one ad. `create` makes an `LtvAd` tagged with the
 * session UUID, but only when the SDK config is enabled. `fillEventsData` then wires ad events
 * (load, display, click, close, block, params, revenue) to handlers that fill in that record. Each
 * handler writes the record through `LtvAdStore` on the IO dispatcher, but only once `imp_id` is
 * non-empty, and `onParamsReady` sets it. Close and block save first and call `finish` when the
 * save job ends. Native formats skip the display, close and feature-data events.
 */
package com.mibefen.sdk.engine.features.ltv

import com.mibefen.sdk.engine.AdBlockReason
import com.mibefen.sdk.engine.adformat.AdFormat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject
import p.haeg.adapters.AdConfigRegistry
import p.haeg.adapters.AdEventType
import p.haeg.adapters.BaseAdFlow
import p.haeg.adapters.CoroutineScopeHolder
import p.haeg.adapters.EventBus
import p.haeg.adapters.EventData
import p.haeg.adapters.EventsProvider
import p.haeg.adapters.FeatureData
import p.haeg.adapters.GlobalParamsConfig
import p.haeg.adapters.LtvAdStore
import p.haeg.adapters.Params
import p.haeg.adapters.SdkConfigHolder

class LtvAdFlow(private val adFormat: AdFormat? = null) : BaseAdFlow(), EventsProvider {

    private var ltvAd: LtvAd? = null
    private var nativeAdParamsEvent: EventData<Params>? = null

    override lateinit var eventsData: List<EventData<*>>

    /**
     * A null `reasons` returns without saving or finishing. Otherwise the block reason ids replace
     * any earlier set, and the close time is stamped.
     */
    @Synchronized
    fun onAdBlocked(reasons: Array<AdBlockReason>?) {
        reasons ?: return
        ltvAd?.blocked_triggers = reasons.map { it.id }.toHashSet()
        ltvAd?.ad_close_ts = System.currentTimeMillis()
        updateRecordInDB {
            finish()
        }
    }

    private fun onAdClicked(param: Any?) {
        ltvAd?.ad_clicks = ltvAd?.ad_clicks?.plus(1) ?: 1
        updateRecordInDB()
    }

    private fun onAdDisplayed(param: Any?) {
        ltvAd?.ad_display_ts = System.currentTimeMillis()
        updateRecordInDB()
    }

    fun onAdLoaded(param: Any?) {
        val ad = ltvAd ?: return
        val loadTs = System.currentTimeMillis()
        // Keeps the earliest load time. `-1` means unset, and a stored time at or after now is
        // replaced. For example, stored `-1` and now 1500 gives 1500, while stored 1000 and now
        // 1500 stays 1000.
        if (ad.ad_loaded_ts == -1L || ad.ad_loaded_ts >= loadTs) {
            ad.ad_loaded_ts = loadTs
            updateRecordInDB()
        }
    }

    private fun onAdClosed(param: Any?) {
        ltvAd?.ad_close_ts = System.currentTimeMillis()
        updateRecordInDB {
            finish()
        }
    }

    /**
     * This sets `imp_id`, which every save needs, so the saves of earlier handlers are skipped
     * until it runs.
     */
    fun onParamsReady(ltvData: Params?) {
        ltvData ?: return
        ltvAd?.imp_id = ltvData.impressionUuid.toString()
        ltvAd?.creative_id = ltvData.creativeId
        ltvAd?.padf = ltvData.adFormat.id
        ltvAd?.mediation = ltvData.mediationSdk.id
        ltvAd?.mediation_ver =
            AdConfigRegistry.getInstance().getAdapterVersion(ltvData.mediationSdk)
        ltvAd?.ad_network = ltvData.adNetworkSdk.id
        ltvAd?.ad_network_ver =
            AdConfigRegistry.getInstance().getAdapterVersion(ltvData.adNetworkSdk)
        ltvData.revenueData?.let { revenueData ->
            ltvAd?.revenue = revenueData.optDouble("revenue", 0.0)
        }
        // Banner and native ads take their load time as display time
        if (ltvAd?.padf == AdFormat.BANNER.id || ltvAd?.padf == AdFormat.NATIVE.id) {
            // If no load time was recorded yet, the display time becomes `-1` too.
            ltvAd?.ad_loaded_ts?.let {
                ltvAd?.ad_display_ts = it
            }
        }
        updateRecordInDB()
    }

    private fun onFeatureDataPrepared(featureData: FeatureData<*>?) {
        featureData ?: return
        // Unlike `onAdLoaded`, this overwrites the load time without any check.
        ltvAd?.ad_loaded_ts = featureData.timestamp
        updateRecordInDB()
    }

    fun onRevenueExtracted(revenueData: JSONObject?) {
        ltvAd ?: return
        revenueData ?: return
        // A missing `"revenue"` key stores 0.0, and a missing `"precision"` key stores an empty
        // string.
        ltvAd?.revenue = revenueData.optDouble("revenue", 0.0)
        ltvAd?.precision = revenueData.optString("precision")
        updateRecordInDB()
    }

    fun registerParamsForNativeAds(eventBus: EventBus) {
        // When the config is disabled, no subscription is made, and the unregister call also does
        // nothing.
        if (!SdkConfigHolder.getConfig().isEnabled) return
        this.nativeAdParamsEvent =
            EventData(AdEventType.ON_PARAMS_READY, this::onParamsReady)
        nativeAdParamsEvent?.let {
            eventBus.subscribeData(it)
        }
    }

    fun unregisterParamsForNativeAds(eventBus: EventBus) {
        if (!SdkConfigHolder.getConfig().isEnabled) return
        this.nativeAdParamsEvent?.let {
            eventBus.unsubscribeData(it)
        }
        this.nativeAdParamsEvent = null
    }

    override fun releaseResources() {
        // A banner that never got a close event gets its close time stamped and saved before
        // `finish`. Every other case finishes at once.
        if (ltvAd?.padf == AdFormat.BANNER.id && ltvAd?.ad_close_ts == -1L) {
            onAdClosed(null)
        } else {
            finish()
        }
    }

    override fun create(onDoneCallback: () -> Unit): BaseAdFlow? {
        // Returning null leaves `ltvAd` null, so every handler returns early or does nothing.
        if (!SdkConfigHolder.getConfig().isEnabled) return null
        ltvAd = LtvAd(GlobalParamsConfig.sessionUuid.toString())
        return super.create(onDoneCallback)
    }

    override fun fillEventsData() {
        eventsData = mutableListOf<EventData<*>>().apply {
            // Native ads get no display, close or feature-data handlers. They receive params
            // through `registerParamsForNativeAds` or the entry below.
            if (adFormat != AdFormat.NATIVE) {
                add(EventData(AdEventType.ON_AD_DISPLAYED, this@LtvAdFlow::onAdDisplayed))
                add(EventData(AdEventType.ON_AD_CLOSED, this@LtvAdFlow::onAdClosed))
                add(
                    EventData(
                        AdEventType.ON_FEATURE_DATA_PREPARED,
                        this@LtvAdFlow::onFeatureDataPrepared
                    )
                )
            }
            add(EventData(AdEventType.ON_AD_LOADED, this@LtvAdFlow::onAdLoaded))
            add(EventData(AdEventType.ON_AD_BLOCKED, this@LtvAdFlow::onAdBlocked))
            add(EventData(AdEventType.ON_PARAMS_READY, this@LtvAdFlow::onParamsReady))
            add(EventData(AdEventType.ON_REVENUE_EXTRACTED, this@LtvAdFlow::onRevenueExtracted))
            add(EventData(AdEventType.ON_AD_CLICKED, this@LtvAdFlow::onAdClicked))
        }
    }

    private fun updateRecordInDB() {
        if (ltvAd == null || ltvAd?.imp_id.isNullOrEmpty()) return
        // The job reads `ltvAd` when it runs, so it saves the record as it is then, including
        // changes made after the launch.
        CoroutineScopeHolder.scope().launch(Dispatchers.IO) {
            ltvAd?.let { ltvAdData ->
                LtvAdStore.save(ltvAdData)
            }
        }
    }

    private fun updateRecordInDB(onCompleted: () -> Unit) {
        // Nothing is saved before imp_id is set, but the flow still completes.
        if (ltvAd == null || ltvAd?.imp_id.isNullOrEmpty()) return onCompleted()
        CoroutineScopeHolder.scope().launch(Dispatchers.IO) {
            ltvAd?.let { ltvAdData ->
                LtvAdStore.save(ltvAdData)
            }
        }.invokeOnCompletion {
            onCompleted()
        }
    }

}
