package p.haeg.adapters

import android.view.View
import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope

/**
 * The Yandex ad wrappers' base: it keeps the ad controller and prepares the ad handler for each ad
 * object it is given.
 */
abstract class BaseYandexAdWrapper(
    params: AdNetworkParams,
    private val controllerHolder: AdControllerHolder,
    val isBanner: Boolean
) : AdWrapper(params) {

    var adHandler: Any? = null

    fun getControllerHolder(): AdControllerHolder? = controllerHolder

    fun initAdObject(adObject: Any?, adData: MediatorExtraData?, adView: View?) {
        prepareAd(adObject, adData)
    }

    abstract fun prepareAd(adObject: Any?, adData: MediatorExtraData?)

    fun processAd(ad: Any?) {
        prepareAd(ad, getParams().mediatorExtraData)
    }

    override fun reset() {
        adHandler = null
    }
}

class AdControllerHolder(private val controller: AdController) {
    fun getController(): AdController? = controller
}

/** The controller of one network ad: the activities that show it and its player. */
class AdController(
    val eventBus: EventBus,
    val scope: CoroutineScope,
    val adSdk: AdSdk,
    private val activityClassNames: List<String>,
    val adFormat: AdFormat,
    val mediatorSdk: AdSdk,
    val adUnitId: String?,
    val player: YandexPlayer
) {
    fun getActivityClassNames(): List<String> = activityClassNames
}

class PlayerParams(
    val adSdk: AdSdk,
    val adFormat: AdFormat,
    val renderType: MarkupRenderType,
    val scope: CoroutineScope,
    val objectType: ReflectionObjectType,
    val workDispatcher: CoroutineDispatcher,
    val mainDispatcher: CoroutineDispatcher,
    val name: String,
    val configOwner: PlayerConfigOwner
)

class YandexPlayer(val params: PlayerParams)

/** The handler of one Yandex rewarded ad object. */
class YandexRewardedAdHandler(
    val adObject: Any,
    val activityClassNames: List<String>?,
    val adFormat: AdFormat,
    val mediatorExtraData: MediatorExtraData,
    val markupData: AdMarkupBase<*>,
    val eventBus: EventBus
)
