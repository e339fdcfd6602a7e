package p.haeg.adapters

import com.mibefen.sdk.engine.adformat.AdFormat

/**
 * Handlers that the configuration defines for ad networks; the configuration defines none here,
 * so the resolver's built-in table serves every ad.
 */
object ConfiguredAdHandlerProvider {

    fun createAdWrapper(adFormat: AdFormat, adNetworkParams: AdNetworkParams): AdWrapper? = null

    fun createMediationPair(
        mediatorExtraData: MediatorExtraData,
        ad: Any?,
        adInfo: Any?,
        adapterName: String,
        adType: AdType
    ): MediationPair? = null
}
