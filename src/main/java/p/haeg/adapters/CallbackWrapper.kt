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

    /** LevelPlay wraps its network adapters when its adapter wrapper class is present. */
    fun isAdapterWrapped(): Boolean =
        ClassAvailabilityChecker.isClassAvailable("com.ironsource.mediationsdk.AdapterBaseWrapper")

    /** The object of [sdk]'s adapter inside a wrapped ad object, or the ad object itself. */
    fun unwrapAdapter(adObject: Any?, sdk: AdSdk): Any? =
        adObject?.let { ReflectionAdLookup.findField(it, sdk.displayName, 4)?.value } ?: adObject

    /** Ad objects of LevelPlay's ad unit API come from its com.unity3d.mediation package. */
    fun isLevelPlayCampaign(adObject: Any?): Boolean =
        adObject?.javaClass?.name?.startsWith("com.unity3d.mediation.") == true
}
