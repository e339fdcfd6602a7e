package p.haeg.adapters

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat

/**
 * Knows the ad network behind a mediation adapter by the network's name in the adapter's class
 * name, preferring a network other than the mediator.
 */
class MediationAdapterRegistry private constructor() {

    fun resolveAdSdk(mediatorSdk: AdSdk, adapterName: String, adFormat: AdFormat): AdSdk {
        val simpleName = adapterName.substringAfterLast('.').lowercase()
        val named = AdSdk.values().filter {
            it != AdSdk.NONE && simpleName.contains(it.displayName.replace(" ", "").lowercase())
        }
        // An adapter served under a mediator often names it too: the other network is the one behind the ad.
        return named.firstOrNull { it != mediatorSdk } ?: named.firstOrNull() ?: AdSdk.NONE
    }

    /** Every known network is; which formats it serves is up to the resolver's handler table. */
    fun isSupported(sdk: AdSdk, adFormat: AdFormat): Boolean = sdk != AdSdk.NONE

    companion object {
        private val instance = MediationAdapterRegistry()

        @JvmStatic
        fun getInstance(): MediationAdapterRegistry = instance
    }
}
