package p.haeg.adapters

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat

/**
 * Knows the ad network behind a mediation adapter by the network's name in the adapter's class
 * name.
 */
class MediationAdapterRegistry private constructor() {

    fun resolveAdSdk(mediatorSdk: AdSdk, adapterName: String, adFormat: AdFormat): AdSdk {
        val simpleName = adapterName.substringAfterLast('.').lowercase()
        return AdSdk.values().firstOrNull {
            it != AdSdk.NONE && simpleName.contains(it.displayName.replace(" ", "").lowercase())
        } ?: AdSdk.NONE
    }

    /** Every known network is; which formats it serves is up to the resolver's handler table. */
    fun isSupported(sdk: AdSdk, adFormat: AdFormat): Boolean = sdk != AdSdk.NONE

    companion object {
        private val instance = MediationAdapterRegistry()

        @JvmStatic
        fun getInstance(): MediationAdapterRegistry = instance
    }
}
