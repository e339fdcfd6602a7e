package p.haeg.adapters

import android.app.Activity
import com.mibefen.sdk.adapter.VerificationStatus

/**
 * Follows one ad of an ad network through its show.
 */
open class AdWrapper(private val params: AdNetworkParams) {

    fun getParams(): AdNetworkParams = params

    fun getEventBus(): EventBus = params.eventBus

    open fun handleAd(ad: Any?) {}

    open fun onShow(activity: Activity?) {}

    open fun reset() {}

    open fun getVerificationStatus(): VerificationStatus = VerificationStatus.DO_NOT_WAIT
}
