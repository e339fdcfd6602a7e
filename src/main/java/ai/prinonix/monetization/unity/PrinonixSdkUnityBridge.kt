/*
 * Exposes the SDK's setup, privacy flags, client parameters, ad unit lookup and ad tracking as
 * static methods that take only strings, primitives and a Context. Each call fetches the SDK
 * through PrinonixSdk.getInstance(context) and forwards to it. Ad type names are mapped to AdType,
 * and an unknown name is logged and the call is dropped. The init result arrives later as an
 * action name plus a JSON string, sent through the single EventCallback. Register that callback
 * with setEventCallback before calling init, or the result is discarded.
 */
package ai.prinonix.monetization.unity

import ai.prinonix.monetization.AdData
import ai.prinonix.monetization.AdType
import ai.prinonix.monetization.PrinonixException
import ai.prinonix.monetization.PrinonixSdk
import ai.prinonix.monetization.ValueMap
import android.content.Context
import org.json.JSONObject

object PrinonixSdkUnityBridge {
    /**
     * Keys of the init event payload, for example
     * {"success":false,"error":{"reason":"configuration","message":"..."}}.
     */
    private const val ARG_SUCCESS = "success"
    private const val ARG_ERROR = "error"
    private const val ARG_ERROR_REASON = "reason"
    private const val ARG_ERROR_MESSAGE = "message"

    /**
     * Volatile so that a callback set on one thread is seen by the init listener, whichever thread
     * that listener runs on.
     */
    @Volatile
    private var eventCallback: EventCallback? = null

    @JvmStatic
    fun init(
        context: Context,
        publisherId: String,
        bannerId: String,
        interstitialId: String,
        rewardedId: String,
        enableLogging: Boolean
    ) {
        // Runs before the first logD so that this log line and any SDK logging during init already
        // follow the requested flag.
        setLoggingEnabled(context, enableLogging)
        logD { "init is called" }
        PrinonixSdk.getInstance(context).init(
            PrinonixSdk.Config(
                publisherId,
                bannerId,
                interstitialId,
                rewardedId,
            ),
            object : PrinonixSdk.InitListener {
                override fun onInitCompleted() {
                    notifyEventCallback("init", JSONObject().apply {
                        put(ARG_SUCCESS, true)
                    }.toString())
                }

                override fun onInitFailed(exception: PrinonixException) {
                    // The when expression must cover every Reason, so a new enum value needs a
                    // string here before this compiles.
                    val reason = when (exception.reason) {
                        PrinonixException.Reason.CONFIGURATION ->
                            "configuration"
                        PrinonixException.Reason.UNKNOWN ->
                            "unknown"
                    }
                    notifyEventCallback("init", JSONObject().apply {
                        put(ARG_SUCCESS, false)
                        put(ARG_ERROR, JSONObject().apply {
                            put(ARG_ERROR_REASON, reason)
                            // exception.message may be null, and putting null into an org.json
                            // JSONObject removes the key, so the payload then has no message
                            // field.
                            put(ARG_ERROR_MESSAGE, exception.message)
                        })
                    }.toString())
                }
            }
        )
    }

    @JvmStatic
    fun setGdprApplies(context: Context, gdprApplies: Boolean) {
        logD { "setGdprApplies is called" }
        PrinonixSdk.getInstance(context).setGdprApplies(gdprApplies)
    }

    @JvmStatic
    fun resetGdprApplies(context: Context) {
        logD { "resetGdprApplies is called" }
        // Passes null rather than false, which leaves the flag unset instead of stating that GDPR
        // does not apply.
        PrinonixSdk.getInstance(context).setGdprApplies(null)
    }

    @JvmStatic
    fun setCoppa(context: Context, coppa: Boolean) {
        logD { "setCoppa is called" }
        PrinonixSdk.getInstance(context).setCoppa(coppa)
    }

    @JvmStatic
    fun resetCoppa(context: Context) {
        logD { "resetCoppa is called" }
        PrinonixSdk.getInstance(context).setCoppa(null)
    }

    @JvmStatic
    fun setClientParams(context: Context, clientParams: String?) {
        logD { "setClientParams is called" }
        // A null, empty or whitespace-only string clears any earlier params by setting an empty
        // map.
        if (clientParams.isNullOrBlank()) {
            PrinonixSdk.getInstance(context).setClientParams(ValueMap.Builder().build())
            return
        }
        // If the JSON does not parse, the error is only logged and the params set earlier stay in
        // place.
        try {
            PrinonixSdk.getInstance(context).setClientParams(
                ValueMap.Builder()
                    .putAll(JSONObject(clientParams))
                    .build()
            )
        } catch (e: Throwable) {
            logE {
                "Invalid client params: ${clientParams} (${e.message})"
            }
        }
    }

    @JvmStatic
    fun getAdUnitId(
        context: Context,
        adType: String,
        lastUsedAdUnit: String,
        isRestoring: Boolean
    ): String {
        logD { "getAdUnitId is called" }
        val resolvedAdType = getAdType(adType)
        if (resolvedAdType == null) {
            logE { "Invalid ad type: $adType" }
            // An unknown type such as "video" gives an empty string instead of throwing.
            return ""
        }
        return PrinonixSdk.getInstance(context).getAdUnitId(resolvedAdType, lastUsedAdUnit, isRestoring)
    }

    @JvmStatic
    fun trackAdLoaded(
        context: Context,
        adType: String,
        adUnitId: String,
        price: Double,
        networkName: String?,
        placement: String?
    ) {
        logD { "trackAdLoaded is called" }
        val resolvedAdType = getAdType(adType)
        if (resolvedAdType == null) {
            logE { "Invalid ad type: $adType" }
            return
        }
        // networkName and placement are passed as given, possibly null, whereas trackAdImpression
        // turns null into "".
        PrinonixSdk.getInstance(context).trackAdLoaded(
            resolvedAdType,
            AdData(
                adUnitId = adUnitId,
                price = price,
                networkName = networkName,
                placement = placement
            )
        )
    }

    @JvmStatic
    fun trackAdLoadFailed(
        context: Context,
        adType: String,
        adUnitId: String
    ) {
        logD { "trackAdLoadFailed is called" }
        val resolvedAdType = getAdType(adType)
        if (resolvedAdType == null) {
            logE { "Invalid ad type: $adType" }
            return
        }
        // Unlike the other tracking calls, only the type and unit id are sent, with no AdData.
        PrinonixSdk.getInstance(context).trackAdLoadFailed(
            resolvedAdType,
            adUnitId
        )
    }

    @JvmStatic
    fun trackAdImpression(
        context: Context,
        adType: String,
        adUnitId: String,
        price: Double,
        networkName: String?,
        placement: String?
    ) {
        logD { "trackAdImpression is called" }
        val resolvedAdType = getAdType(adType)
        if (resolvedAdType == null) {
            logE { "Invalid ad type: $adType" }
            return
        }
        PrinonixSdk.getInstance(context).trackAdImpression(
            resolvedAdType,
            AdData(
                adUnitId = adUnitId,
                price = price,
                networkName = networkName ?: "",
                placement = placement ?: ""
            )
        )
    }

    @JvmStatic
    fun setLoggingEnabled(context: Context, enable: Boolean) {
        // Sets both the bridge's own Logger and the SDK's logging, so they stay in step.
        Logger.isEnabled = enable
        PrinonixSdk.getInstance(context).setLoggingEnabled(enable)
    }

    // ---
    // region events
    // ---

    @JvmStatic
    fun setEventCallback(eventCallback: EventCallback?) {
        logD { "setEventCallback is called" }
        // Replaces any earlier callback, since only one is held. Passing null unregisters it.
        PrinonixSdkUnityBridge.eventCallback = eventCallback
    }

    interface EventCallback {
        fun onEvent(action: String, argsJson: String)
    }

    // endregion

    // ---
    // region private
    // ---

    private fun getAdType(adTypeString: String): AdType? {
        // uppercase() ignores the device locale, so "banner" and "Banner" both match, even on a
        // Turkish locale.
        return when (adTypeString.uppercase()) {
            "INTERSTITIAL" -> AdType.INTERSTITIAL
            "REWARDED" -> AdType.REWARDED
            "BANNER" -> AdType.BANNER
            else -> null
        }
    }

    private fun notifyEventCallback(action: String, argsJson: String) {
        logD { "notifyEventCallback, action: $action, args: $argsJson" }
        // With no callback registered, the event is dropped, not queued.
        eventCallback?.onEvent(action = action, argsJson = argsJson)
    }

    // Copies strings, numbers, booleans and nested objects; other value types are skipped.
    private fun ValueMap.Builder.putAll(jsonObject: JSONObject): ValueMap.Builder {
        // Nested objects are handled by recursion, so {"a":{"b":1}} becomes a map under "a"
        // holding b=1.
        jsonObject.keys().forEach { key ->
            when (val value = jsonObject.get(key)) {
                is String -> put(key, value)
                is Number -> put(key, value)
                is Boolean -> put(key, value)
                is JSONObject -> put(key, ValueMap.Builder().putAll(value).build())
            }
        }
        // Returns the same builder so that the call can be chained before build().
        return this
    }

    // endregion
}
