/*
 * Handles BidMachine native ads without an ad wrapper. Instead it builds a mediation pair of a
 * BidMachine extractor and a mediator fed with the event bus, mediator data and view.
 */
package p.haeg.adapters

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat

class BidMachineNativeHandler(
    val adNetworkParams: AdNetworkParams,
) : AdNetworkHandler() {

    override val data: AdNetworkParams
        get() = adNetworkParams

    override fun createAdWrapper(): Nothing? {
        return null
    }

    override val adObject: Any?
        get() = when (data.mediatorExtraData.mediatorSdk) {
            AdSdk.ADMOB,
            AdSdk.GAM,
            AdSdk.MAX -> BidMachineAdLocator.findAd(AdFormat.NATIVE, data.ad)

            else -> data.ad
        }

    override fun createNativeMediator(): MediationPair {
        return MediationPair(
            BidMachineNativeExtractor(),
            BidMachineNativeMediator(
                eventBus,
                null,
                AdFormat.NATIVE,
                data.mediatorExtraData,
                BidMachineNativeCallbacks(),
                data.view
            )
        )
    }
}
