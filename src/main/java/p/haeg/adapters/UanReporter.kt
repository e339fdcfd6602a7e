package p.haeg.adapters

import com.mibefen.sdk.engine.features.uan.UANFailureReason
import com.mibefen.unity.mediation.utils.Logger

/** Reports why the ad network behind a mediated ad could not be analyzed, to the SDK's log. */
object UanReporter {

    fun report(
        reason: UANFailureReason,
        description: String,
        adFormatId: Int? = null,
        mediatorSdkId: Int? = null,
        adNetworkSdkId: Int? = null
    ) {
        Logger.e("UAN $reason: $description (format $adFormatId, mediator $mediatorSdkId, ad network $adNetworkSdkId)")
    }
}
