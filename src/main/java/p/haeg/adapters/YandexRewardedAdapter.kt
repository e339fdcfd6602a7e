package p.haeg.adapters

import android.app.Activity
import com.mibefen.sdk.adapter.VerificationStatus
import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import kotlinx.coroutines.Dispatchers

/**
 * The controller is built in the companion because superclass constructor arguments cannot use
 * instance members.
 */
class YandexRewardedAdapter(params: AdNetworkParams) : BaseYandexAdapter(
    params,
    createAdapterInstance(params),
    false
) {

    var yandexAdHolder: YandexAdHolder? = null

    init {
        // The holder is loaded before initAdObject runs.
        loadYandexAdHolder()
        initAdObject(params.getAdObject(), params.getMediatorExtraData(), null)
    }

    override fun prepareAd(adObject: Any?, adData: MediatorExtraData?) {
        // Without an ad object, extra data or markup of the expected type, no handler is created
        // and any previous one stays.
        if (adObject == null) return
        val data = adData ?: return
        val markupData = getParams().getMarkupData() as? AdMarkupBase<*> ?: return
        adHandler = YandexRewardedAdHandler(
            adObject,
            getAdHolder()?.getController()?.getActivityClassNames(),
            AdFormat.REWARDED,
            data,
            markupData,
            getEventBus()
        )
    }

    override fun onShow(activity: Activity?) {
        super.onShow(activity)
        // Player data is announced only when an activity is given.
        activity?.let {
            getEventBus().post(AdEventType.ON_AD_PLAYER_DATA_READY, activity)
        }
    }

    override fun reset() {
        super.reset()
        // The holder is reloaded after reset, so it reflects the config stored at that time.
        loadYandexAdHolder()
    }

    override fun getVerificationStatus(): VerificationStatus {
        return VerificationStatus.DO_NOT_WAIT
    }

    fun loadYandexAdHolder() {
        // A missing config, or one of another type, leaves the holder null.
        yandexAdHolder = when (val results = AdConfigRegistry.getInstance()
            .getConfig(AdSdk.YANDEX, AdFormat.REWARDED)) {
            is YandexAdHolder -> results
            else -> null
        }
    }

    override fun handleAd(ad: Any?) {
        processAd(ad)
    }

    companion object {

        fun createPlayer(y: AdNetworkParams): YandexPlayer {
            return YandexPlayer(
                PlayerParams(
                    AdSdk.YANDEX,
                    AdFormat.REWARDED,
                    MarkupRenderType.VAST,
                    y.getCoroutineScope(),
                    ReflectionObjectType.YANDEX_REWARDED_AUDIO_TRACK,
                    Dispatchers.Default,
                    Dispatchers.Main,
                    ReflectionObjectType.YANDEX_REWARDED_AUDIO_TRACK.name,
                    PlayerConfigOwner.AD
                )
            )
        }

        private fun createAdapterInstance(y: AdNetworkParams): AdControllerHolder {
            return AdControllerHolder(
                AdController(
                    y.getEventBus(),
                    y.getCoroutineScope(),
                    AdSdk.YANDEX,
                    listOf("com.yandex.mobile.ads.common.AdActivity"),
                    AdFormat.REWARDED,
                    y.getMediatorExtraData().getMediatorSdk(),
                    y.getMediatorExtraData().getAdUnitId(),
                    createPlayer(y)
                )
            )
        }
    }
}
