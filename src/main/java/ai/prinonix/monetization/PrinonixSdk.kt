package ai.prinonix.monetization

import ai.prinonix.monetization.internal.AdManager
import ai.prinonix.monetization.internal.AppContextHolder
import ai.prinonix.monetization.internal.InitState
import ai.prinonix.monetization.internal.ListTriple
import ai.prinonix.monetization.internal.LogFlags
import ai.prinonix.monetization.internal.Logger

import android.content.Context

import kotlinx.coroutines.launch

public class PrinonixSdk private constructor(context: Context) {

    public interface InitListener {

        public fun onInitCompleted()

        public fun onInitFailed(exception: PrinonixException)
    }

    /**
     * The AdManager is built on first use, not when the singleton is constructed.
     */
    private val sdkImpl: AdManager by lazy {
        AdManager(
            context = AppContextHolder(context),
        )
    }

    public companion object {
        public const val AD_UNIT_ID_EMPTY: String = ""

        @Volatile
        private var instance: PrinonixSdk? = null

        @JvmStatic
        public fun getInstance(context: Context): PrinonixSdk {
            // Double-checked locking on the volatile field means only one instance is ever
            // created. Only the application context is kept, so no shorter-lived context is held.
            return instance ?: synchronized(this) {
                instance ?: PrinonixSdk(context.applicationContext).also {
                    instance = it
                }
            }
        }
    }

    /**
     * Returns the ad unit id to use for the next ad request of the given [type].
     *
     * @param type The [AdType] of the requested ad.
     * @param preferredId The ad unit id used for the previous request, or [AD_UNIT_ID_EMPTY] to start from the first one.
     * @param peek If true, the current position is not advanced.
     */
    public fun getAdUnitId(
        type: AdType,
        preferredId: String = AD_UNIT_ID_EMPTY,
        peek: Boolean = false,
    ): String {
        val impl = sdkImpl
        if (!impl.initCalled) {
            Logger.warn { "getAdUnitId() called before init()" }
        }
        if (impl.isAdFree()) {
            Logger.warn { "getAdUnitId() called in data collection only mode" }
        }
        val adUnitManager = impl.container.value.adUnitManager.value
        val state = adUnitManager._current
        val adUnits: List<String> = when (type) {
            AdType.BANNER -> state.lists.primary
            AdType.INTERSTITIAL -> state.lists.secondary
            AdType.REWARDED -> state.lists.tertiary
        }
        val index: Int = when (type) {
            AdType.BANNER -> state.indices.bannerIndex
            AdType.INTERSTITIAL -> state.indices.interstitialIndex
            AdType.REWARDED -> state.indices.rewardedIndex
        }
        val adUnitId: String
        if (adUnits.isEmpty()) {
            Logger.warn("AdUnitManager") { "No ad units available" }
            adUnitId = AD_UNIT_ID_EMPTY
        } else {
            Logger.debug("AdUnitManager") {
                "Get ad unit id: type=$type, preferredId=$preferredId, peek=$peek, state=$state"
            }
            // Rotation example: with units [a, b, c], stored index 0 and preferredId "a" (not
            // peek), the index moves to 1 and "b" is returned. An empty preferredId always
            // restarts at the first unit.
            adUnitId = if (preferredId == AD_UNIT_ID_EMPTY) {
                adUnitManager.setIndex(type, 0)
                adUnits.first()
            } else if (index == -1) {
                adUnitManager.setIndex(type, 0)
                adUnits.first()
            } else if (index >= adUnits.size) {
                adUnits.last()
            } else if (adUnits[index] != preferredId) {
                Logger.warn("AdUnitManager") { "Ad unit id does not match the current position" }
                adUnits.last()
            } else if (!peek && index != adUnits.size - 1) {
                // Advance to the next ad unit of the list
                val nextIndex = index + 1
                adUnitManager.setIndex(type, nextIndex)
                adUnits[nextIndex]
            } else {
                preferredId
            }
        }
        if (adUnitId.isBlank()) {
            Logger.warn { "No ad unit id available for $type" }
        } else {
            Logger.debug("") { "Ad unit id for $type: $adUnitId" }
        }
        // Ad unit requests are reported only outside data collection only mode.
        if (!impl.isAdFree()) {
            impl.scope.launch {
                impl.onAdUnitRequested()
            }
        }
        return adUnitId
    }

    public val isInitialized: Boolean
        get() {
            return sdkImpl.state.get() == InitState.INITIALIZED
        }

    /**
     * Initialize the SDK to enable reporting of revenue data.
     *
     * @param config The config object used for initialization.
     * @param listener An optional listener which receives a callback when the init completed or failed.
     */
    @JvmOverloads
    public fun init(config: Config, listener: InitListener? = null) {
        val impl = sdkImpl
        impl.initCalled = true
        // The listener is registered before the state check. A caller arriving during a running
        // init stays in initListeners, and a caller arriving after init still gets its callback
        // below.
        synchronized(impl.lock) {
            if (listener != null) {
                impl.initListeners.add(listener)
            }
        }
        // Only the caller that moves the state from NOT_INITIALIZED to INITIALIZATION goes on to
        // configure the SDK. Every other caller returns here.
        if (!impl.state.compareAndSet(InitState.NOT_INITIALIZED, InitState.INITIALIZATION)) {
            if (impl.state.get() == InitState.INITIALIZED) {
                Logger.warn { "SDK already initialized" }
                val listeners: List<InitListener>
                // The listeners are copied and cleared under the lock but called outside it, so
                // each is called once and a callback cannot block other threads.
                synchronized(impl.lock) {
                    listeners = impl.initListeners.toList()
                    impl.initListeners.clear()
                }
                for (initListener in listeners) {
                    initListener.onInitCompleted()
                }
                return
            }
            if (impl.state.get() == InitState.INITIALIZATION) {
                Logger.warn { "SDK initialization already in progress" }
                return
            }
            Logger.warn { "SDK initialization in unexpected state" }
            return
        }
        val publisherId = config.publisherId
        if (publisherId.isBlank()) {
            Logger.error { "Publisher id must not be blank" }
            impl.state.set(InitState.NOT_INITIALIZED)
            val listeners = synchronized(impl.lock) { impl.initListeners.toList().also { impl.initListeners.clear() } }
            listeners.forEach { it.onInitFailed(PrinonixException(PrinonixException.Reason.CONFIGURATION, "Publisher id must not be blank")) }
            return
        }
        Logger.debug("") { "Initializing SDK" }
        impl.container.value.adUnitManager.value.setDefaults(
            ListTriple(
                config.defaultBannerAdUnit,
                config.defaultInterstitialAdUnit,
                config.defaultRewardedAdUnit,
            )
        )
        val publisherSettings = impl.container.value.mediationManager.value
        // The first publisher id ever set is kept, so a later different id does not replace it.
        if (!publisherSettings.publisherId.compareAndSet("", publisherId)) {
            Logger.debug("") { "Publisher id was already set" }
        }
        publisherSettings.dataCollectionOnly = config.dataCollectionOnly
        Logger.debug("") { "Init with publisherId=$publisherId, config=$config" }
        // Initialization and startup tasks run as separate coroutines with no ordering between
        // them.
        impl.scope.launch {
            impl.initialize(publisherId)
        }
        impl.scope.launch {
            impl.runStartupTasks()
        }
    }

    public fun setClientParams(params: ValueMap?): PrinonixSdk {
        val clientParamsProvider = sdkImpl.container.value.userIdProvider.value
        // A null map leaves the earlier client params in place and does not clear them.
        if (params == null) {
            return this
        }
        clientParamsProvider.clientParams = params
        return this
    }

    public fun setCoppa(coppa: Boolean?): PrinonixSdk {
        sdkImpl.container.value.consentManager.value.coppaFlag = coppa
        return this
    }

    public fun setGdprApplies(gdprApplies: Boolean?): PrinonixSdk {
        sdkImpl.container.value.consentManager.value.gdprFlag = gdprApplies
        return this
    }

    /**
     * Set if SDK internal logging is enabled.
     *
     * @param enabled Whether logging should be enabled.
     */
    public fun setLoggingEnabled(enabled: Boolean): PrinonixSdk {
        LogFlags.isDebug = enabled
        return this
    }

    public data class Config(
        val publisherId: String,
        val defaultBannerAdUnit: String = AD_UNIT_ID_EMPTY,
        val defaultInterstitialAdUnit: String = AD_UNIT_ID_EMPTY,
        val defaultRewardedAdUnit: String = AD_UNIT_ID_EMPTY,
        val dataCollectionOnly: Boolean = false,
    )


    /**
     * Track a displayed ad impression.
     *
     * @param type The [AdType] of the displayed ad impression.
     * @param data The data object which fulfills the [ai.prinonix.monetization.AdData] contract.
     */
    public fun trackAdImpression(type: AdType, data: AdData) {
        val impl = sdkImpl
        impl.scope.launch {
            impl.reportImpression(data, type)
        }
    }

    /**
     * Report a loaded ad impression.
     *
     * @param type The [AdType] of the loaded ad impression.
     * @param data The data object which fulfills the [AdData] contract.
     */
    public fun trackAdLoaded(type: AdType, data: AdData) {
        val impl = sdkImpl
        impl.scope.launch {
            impl.reportAdLoad(data, type)
        }
    }

    /**
     * Report when an ad failed to load.
     *
     * @param type The [AdType] of the ad which failed to load.
     * @param adUnitId The ad unit id of the ad which failed to load.
     */
    public fun trackAdLoadFailed(type: AdType, adUnitId: String) {
        val impl = sdkImpl
        // A failed load is reported through the same path as a load, with only the ad unit id set.
        // Time uses the current time and price, network and placement are null.
        val data = AdData(adUnitId = adUnitId)
        impl.scope.launch {
            impl.reportAdLoad(data, type)
        }
    }
}
