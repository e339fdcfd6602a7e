package p.haeg.adapters

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat

/**
 * The ad network configurations of the loaded [SdkConfiguration], and the versions of the network
 * SDKs that have an adapter.
 */
class AdConfigRegistry private constructor() {

    private val adapters: List<BaseAdNetworkAdapter> = listOf(AmazonAdapter())

    /** With no configuration for it, the Mintegral interstitial looks 14 deep, as its finders do unconfigured. */
    private val defaultMintegralInterstitial = MintegralInterstitialConfig(ReflectionDetails(14))

    fun getConfig(sdk: AdSdk, adFormat: AdFormat): Any? =
        SdkSettings.configuration?.networkConfigs?.get(sdk)?.get(adFormat)
            ?: defaultMintegralInterstitial.takeIf { sdk == AdSdk.MINTEGRAL && adFormat == AdFormat.INTERSTITIAL }

    /** Null when the SDK has no adapter or is not present. */
    fun getAdapterVersion(sdk: AdSdk): String? =
        adapters.firstOrNull { it.adSdk == sdk && it.isAvailable() }?.getVersion()

    companion object {
        private val instance = AdConfigRegistry()

        @JvmStatic
        fun getInstance(): AdConfigRegistry = instance
    }
}

/** The adapter of one ad network SDK: its version and presence. */
abstract class BaseAdNetworkAdapter {
    abstract val adSdk: AdSdk

    abstract fun getVersion(): String

    abstract fun isAvailable(): Boolean
}
