/*
 * Wraps a Yandex rewarded ad. The companion builds an AdController that watches Yandex's
 * AdActivity and carries a VAST YandexPlayer, and passes it to the base wrapper. Construction
 * loads the rewarded config and then calls initAdObject. prepareAd builds a
 * YandexRewardedAdHandler from the ad object, mediator data, stored markup and event bus. Showing
 * posts a player-data-ready event, and reset reloads the config.
 */
package p.haeg.adapters

import android.app.Activity
import com.mibefen.sdk.adapter.VerificationStatus
import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import kotlinx.coroutines.Dispatchers

class YandexRewardedAdWrapper(params: AdNetworkParams) : BaseYandexAdWrapper(
    params,
    createControllerHolder(params),
    false
) {

    var rewardedConfig: YandexRewardedConfig? = null

    init {
        // The config is loaded before initAdObject runs.
        loadRewardedConfig()
        // No markup parameter is passed here, so prepareAd relies on markup already stored on the
        // params.
        initAdObject(params.getAdObject(), params.getMediatorExtraData(), null)
    }

    override fun prepareAd(adObject: Any?, adData: MediatorExtraData?) {
        if (adObject == null) return
        val data = adData ?: return
        // The handler is created only when the ad object, mediator data and stored markup all
        // exist. Otherwise adHandler is left as it was.
        val markupData = getParams().getMarkupData() ?: return
        adHandler = YandexRewardedAdHandler(
            adObject,
            getControllerHolder()?.getController()?.getActivityClassNames(),
            AdFormat.REWARDED,
            data,
            markupData,
            getEventBus()
        )
    }

    override fun onShow(activity: Activity?) {
        super.onShow(activity)
        activity?.let {
            // The event is posted after the base show handling and only for a non-null activity.
            getEventBus().post(AdEventType.ON_AD_PLAYER_DATA_READY, activity)
        }
    }

    override fun reset() {
        super.reset()
        // The config is reloaded after reset, so it reflects the config stored at that time.
        loadRewardedConfig()
    }

    override fun getVerificationStatus(): VerificationStatus {
        // This wrapper always reports DO_NOT_WAIT.
        return VerificationStatus.DO_NOT_WAIT
    }

    fun loadRewardedConfig() {
        // A missing config, or one of another type, leaves it null.
        rewardedConfig = when (val config = AdConfigRegistry.getInstance()
            .getConfig(AdSdk.YANDEX, AdFormat.REWARDED)) {
            is YandexRewardedConfig -> config
            else -> null
        }
    }

    override fun handleAd(ad: Any?) {
        processAd(ad)
    }

    companion object {

        fun createPlayer(params: AdNetworkParams): YandexPlayer {
            // The audio-track object type is passed both as an enum and as its name string.
            return YandexPlayer(
                PlayerParams(
                    AdSdk.YANDEX,
                    AdFormat.REWARDED,
                    MarkupRenderType.VAST,
                    params.getCoroutineScope(),
                    ReflectionObjectType.YANDEX_REWARDED_AUDIO_TRACK,
                    Dispatchers.Default,
                    Dispatchers.Main,
                    ReflectionObjectType.YANDEX_REWARDED_AUDIO_TRACK.name,
                    PlayerConfigOwner.AD
                )
            )
        }

        /**
         * This runs while the superclass constructor arguments are evaluated, before this class's
         * own property and init code run.
         */
        private fun createControllerHolder(params: AdNetworkParams): AdControllerHolder {
            return AdControllerHolder(
                AdController(
                    params.getEventBus(),
                    params.getCoroutineScope(),
                    AdSdk.YANDEX,
                    listOf("com.yandex.mobile.ads.common.AdActivity"),
                    AdFormat.REWARDED,
                    params.getMediatorExtraData().getMediatorSdk(),
                    params.getMediatorExtraData().getAdUnitId(),
                    createPlayer(params)
                )
            )
        }
    }
}
