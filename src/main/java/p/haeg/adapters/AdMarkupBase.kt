package p.haeg.adapters

import org.json.JSONArray
import org.json.JSONObject
import java.lang.ref.WeakReference

enum class AdTemplateType {
    UNKNOWN,
    NORMAL,
    VIDEO
}

enum class MarkupRenderType {
    UNKNOWN,
    JSON,
    MRAID,
    VAST
}

/**
 * The markup of an ad, parsed from its view or object; nothing is known until a subclass parses it.
 */
abstract class AdMarkupBase<T> {

    open fun parseAdView(adView: WeakReference<T>) {}

    open fun getTemplateType(): AdTemplateType = AdTemplateType.UNKNOWN

    open fun getCreativeId(): String = ""

    open fun getAdType(): AdType? = null

    open fun getVmUrl(): String? = null

    open fun getData(): JSONObject? = null

    open fun getRenderType(): MarkupRenderType = MarkupRenderType.UNKNOWN

    open fun reset() {}

    open fun release() {}
}

/** The value of the first [key] found in this object or the objects and arrays nested in it. */
fun JSONObject.findValue(key: String): Any? {
    opt(key)?.let { return it }
    for (name in keys()) {
        findNestedValue(opt(name), key)?.let { return it }
    }
    return null
}

private fun findNestedValue(value: Any?, key: String): Any? = when (value) {
    is JSONObject -> value.findValue(key)
    is JSONArray -> (0 until value.length()).firstNotNullOfOrNull { findNestedValue(value.opt(it), key) }
    else -> null
}
