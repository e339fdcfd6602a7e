/*
 * Finds a Nimbus view and fetches a NimbusResponse from in-app bidding. The lookup is keyed by the
 * ad format and mediation ad unit id from the mediator data. Each entry point returns null as soon
 * as its input is null, and the fetch also gives null when the Nimbus response class is not
 * loadable.
 */
package p.haeg.adapters

import android.view.View
import com.adsbynimbus.request.NimbusResponse
import com.mibefen.sdk.engine.adformat.AdFormat
import com.mibefen.sdk.engine.adnetworks.inappbidding.InAppBidding

object NimbusResponseResolver {

    fun findNimbusAdView(adView: View?): View? {
        // The search matches views by class name, so no Nimbus type is referenced here.
        return ViewHierarchyFinder.findViewByClassNames(adView, arrayOf("com.adsbynimbus.render.NimbusAdView"))
    }

    fun resolveResponse(inAppBidding: InAppBidding?, adData: MediatorExtraData?): NimbusResponse? {
        return adData?.let {
            getNimbusResponse(
                inAppBidding = inAppBidding,
                adFormat = it.getAdFormat(),
                mediationAdUnitId = it.getAdUnitId()
            )
        }
    }

    fun resolveResponseFromParams(params: AdNetworkParams?): NimbusResponse? {
        return params?.let {
            resolveResponse(params.getInAppBidding(), params.getMediatorExtraData())
        }
    }

    fun getNimbusResponse(
        inAppBidding: InAppBidding?,
        adFormat: AdFormat,
        mediationAdUnitId: String
    ): NimbusResponse? {
        return if (ClassAvailabilityChecker.isClassAvailable("com.adsbynimbus.request.NimbusResponse")) {
            // as? turns a bidding object of any other type into null.
            inAppBidding?.getNimbusObject(adFormat, mediationAdUnitId) as? NimbusResponse
        } else null
    }
}
