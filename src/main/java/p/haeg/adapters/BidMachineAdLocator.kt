package p.haeg.adapters

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat

/**
 * Finds the BidMachine ad of a format inside a mediator's ad object: an object whose class names
 * the network and whose simple name names the format.
 */
object BidMachineAdLocator {

    private val formatNames = mapOf(
        AdFormat.BANNER to "Banner",
        AdFormat.INTERSTITIAL to "Interstitial",
        AdFormat.REWARDED to "Rewarded",
        AdFormat.NATIVE to "Native"
    )

    fun findAd(adFormat: AdFormat, ad: Any?): Any? {
        val formatName = formatNames[adFormat] ?: return null
        return ReflectionAdLookup.findFirst(ad, 5) { _, value ->
            value.javaClass.name.contains(AdSdk.BID_MACHINE.displayName) && value.javaClass.simpleName.contains(formatName)
        }?.value
    }
}
