package p.haeg.adapters

import com.mibefen.sdk.engine.AdSdk

/**
 * Guards callback casts, and unwraps the network adapters that LevelPlay hands over.
 */
object CallbackWrapper {

    inline fun <T> tryOrNull(block: () -> T): T? = try {
        block()
    } catch (e: Exception) {
        null
    }

    /** Nothing in this SDK names a wrapper of the network adapters, so none counts as wrapped. */
    fun isAdapterWrapped(): Boolean = false

    /** The object of [sdk]'s adapter inside a wrapped ad object, or the ad object itself. */
    fun unwrapAdapter(adObject: Any?, sdk: AdSdk): Any? =
        adObject?.let { ReflectionAdLookup.findField(it, sdk.displayName, 4)?.value } ?: adObject

    /** A LevelPlay campaign is an ad object that is Mintegral's campaign entity itself. */
    fun isLevelPlayCampaign(adObject: Any?): Boolean =
        adObject?.javaClass?.name == "com.mbridge.msdk.foundation.entity.CampaignEx"
}
