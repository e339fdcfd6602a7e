package p.haeg.adapters

import com.mibefen.sdk.engine.adformat.AdFormat

/** Finds the BidMachine ad of a format inside a mediator's ad object. */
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
            value.javaClass.name.startsWith("io.bidmachine.") && value.javaClass.simpleName.contains(formatName)
        }?.value
    }
}
