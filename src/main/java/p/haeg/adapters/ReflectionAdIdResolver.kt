package p.haeg.adapters

import org.json.JSONObject
import java.lang.ref.WeakReference

/**
 * Markup read from the bid that an ad object keeps under an extra id: the bid's JSON gives the
 * creative id, and its markup the render type.
 */
abstract class ReflectionAdIdResolver(private val params: AdNetworkParams) : AdMarkupBase<Any>() {

    private var creativeId = ""
    private var renderType = MarkupRenderType.UNKNOWN
    private var data: JSONObject? = null

    override fun parseAdView(adView: WeakReference<Any>) {
        fillExtraId(adView)
    }

    abstract fun fillExtraId(adView: WeakReference<Any>)

    fun getParams(): AdNetworkParams = params

    override fun getCreativeId(): String = creativeId

    override fun getRenderType(): MarkupRenderType = renderType

    override fun getData(): JSONObject? = data

    /** The value under [key] in a map that the ad object holds. */
    fun readExtraId(adObject: Any, key: String): String? =
        (ReflectionAdLookup.findFirst(adObject, 4) { _, value -> value is Map<*, *> && value.containsKey(key) }
            ?.value as? Map<*, *>)?.get(key)?.toString()

    /** A MAX ad gives its extra values through getAdValue. */
    fun readMaxExtraId(adObject: Any, key: String): String? =
        try {
            adObject.javaClass.getMethod("getAdValue", String::class.java).invoke(adObject, key) as? String
        } catch (e: Exception) {
            null
        } ?: readExtraId(adObject, key)

    fun applyExtraId(adView: WeakReference<Any>, json: String) {
        val bid = JSONObject(json)
        val markup = bid.optString("adm").trimStart()
        creativeId = bid.optString("crid", "")
        data = bid
        renderType = when {
            markup.isEmpty() -> MarkupRenderType.UNKNOWN
            markup.startsWith("<VAST") || markup.startsWith("<?xml") -> MarkupRenderType.VAST
            markup.startsWith("{") -> MarkupRenderType.JSON
            else -> MarkupRenderType.MRAID
        }
    }
}
