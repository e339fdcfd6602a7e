package p.haeg.adapters

import java.util.concurrent.atomic.AtomicReference

/**
 * The handler of one mediated ad on one ad network: the ad object to inspect, and its ad wrapper
 * or native mediation pair.
 */
abstract class AdNetworkHandler {

    abstract val data: AdNetworkParams

    open val adObject: Any?
        get() = data.ad

    /** The bus that the ad's events are posted on. */
    val eventBus: EventBus
        get() = data.eventBus

    open fun createAdWrapper(): AdWrapper? = null

    open fun createNativeMediator(): MediationPair? = null

    companion object {
        /** The last ad object found for an ad unit id. */
        @Volatile
        var adObjectsById: MutableMap<String, Any>? = null

        /** The last ad object found for a placement id. */
        val placementObjectCache = AtomicReference<MutableMap<String, Any>?>()
    }
}

/** A handler that works through an ad wrapper. */
class WrappedAdHandler(private val adWrapper: AdWrapper) : AdNetworkHandler() {
    override val data: AdNetworkParams
        get() = adWrapper.getParams()

    override fun createAdWrapper(): AdWrapper = adWrapper
}

/** A handler of a native ad, which works through a native mediation pair. */
class NativeMediationHandler(
    override val data: AdNetworkParams,
    private val mediationPair: MediationPair
) : AdNetworkHandler() {
    override fun createNativeMediator(): MediationPair = mediationPair
}

/** Creates the ad wrapper of an ad network. */
interface AdWrapperFactory {
    fun create(adNetworkParams: AdNetworkParams): AdWrapper
}

/** Base of the providers that find an ad network's object inside a mediated ad. */
abstract class AdObjectProvider {
    abstract fun getParams(): AdNetworkParams

    abstract fun resolveAdObject(): Any?

    abstract fun createAdData(): AdObjectData

    abstract fun getExtraData(): Any?
}

/** The ad data of a provided ad object. */
class AdObjectData(val params: AdNetworkParams)
