/*
 * Reads an ad's markup JSON and keeps its creative id, ad id, template type and render type, plus
 * either a vm URL or a small data JSON. parseAdView turns the ad view into a string, takes its
 * "adunit" field, passes it through ClassAvailabilityChecker.decompress and hands the first entry
 * of "ads" to parseAdMarkup. parseAdMarkup chooses one of three paths, native, video or MRAID, and
 * the matching parse method fills the shared fields. The getters read those fields. reset clears
 * only vmUrl, data and adViewString.
 */
package p.haeg.adapters

import com.mibefen.sdk.engine.adformat.AdFormat
import org.json.JSONArray
import org.json.JSONObject
import java.lang.ref.WeakReference

class AdMarkupData(private val adFormat: AdFormat) :
    AdMarkupBase<Any>() {

    private var vmUrl: String? = null
    private var data: JSONObject? = null
    private var adViewString: String? = null

    private var adId: String? = null

    private var creativeId: String = ""
    private var templateType = AdTemplateType.UNKNOWN
    private var renderType = MarkupRenderType.UNKNOWN

    override fun parseAdView(adView: WeakReference<Any>) {
        val adViewObject: Any? = adView.get()
        // A null referent gives the string "null", which then fails JSON parsing and is swallowed
        // by the catch.
        adViewString = adViewObject.toString()
        // The markup is parsed only while no creative id is held, so later calls just refresh
        // adViewString. reset does not clear creativeId, so parsing stays skipped after a reset.
        if (creativeId.isBlank()) {
            adViewString?.let { adViewJson ->
                try {
                    val decoded = ClassAvailabilityChecker.decompress(JSONObject(adViewJson).optString("adunit"))
                    // This returns from parseAdView itself and leaves every field as it was.
                    if (decoded.isNullOrBlank()) return
                    // Only the first ad is read. A missing or empty "ads" array, or a first ad
                    // without "ad_markup", changes nothing.
                    JSONObject(decoded).optJSONArray("ads")
                        ?.takeIf { it.length() > 0 }
                        ?.optJSONObject(0)
                        ?.optJSONObject("ad_markup")
                        ?.let { parseAdMarkup(it) }
                } catch (e: Exception) {
                }
            }
        }
    }

    fun parseAdMarkup(root: JSONObject) {
        // An absent "creative_id" stores "", so the next parseAdView call tries again.
        creativeId = root.optString("creative_id", "")
        adId = root.optString("id", "")
        val templateTypeStr = root.optString("template_type", "")
        if (templateTypeStr == "native") {
            templateType = AdTemplateType.NORMAL
            renderType = MarkupRenderType.JSON
            parseNativeMarkup(root)
        } else {
            // org.json's optString gives "" for a missing key, which is blank, so the findValue
            // fallback runs.
            var videoUrl: String? = root.optString("videoUrl")

            if (videoUrl.isNullOrBlank()) {
                videoUrl = root.findValue("ORIGINAL_VIDEO_URL") as String?
            }

            // For example, markup with "videoUrl" set and template_type "banner" becomes VIDEO
            // with JSON render. Without any video URL it becomes NORMAL with MRAID render.
            if (!videoUrl.isNullOrBlank()) {
                templateType = AdTemplateType.VIDEO
                parseVideoMarkup(root, videoUrl)
                renderType = MarkupRenderType.JSON
            } else {
                templateType = AdTemplateType.NORMAL
                renderType = MarkupRenderType.MRAID
                parseVmUrl(root)
            }
        }
    }

    override fun getTemplateType(): AdTemplateType {
        return templateType
    }

    override fun getCreativeId(): String {
        return creativeId
    }

    override fun getAdType(): AdType? {
        return when (adFormat) {
            AdFormat.NATIVE -> AdType.NATIVE_AD
            AdFormat.INTERSTITIAL -> AdType.INTERSTITIAL_AD_JSON
            AdFormat.REWARDED -> AdType.REWARDED_AD_JSON
            // A banner maps to NATIVE_AD only when the native or video path ran. An MRAID banner
            // gives null.
            AdFormat.BANNER -> if (renderType == MarkupRenderType.JSON) AdType.NATIVE_AD else null
            else -> null
        }
    }

    override fun getVmUrl(): String? {
        return vmUrl
    }

    /**
     * Creative id, ad id, template type and render type survive a reset.
     */
    override fun reset() {
        vmUrl = null
        data = null
        adViewString = null
    }

    override fun getData(): JSONObject? {
        return data
    }

    fun getAdId(): String? {
        return adId
    }

    /**
     * "vm_url" wins. Otherwise "adm", or "adMarkup" when "adm" is empty, goes through decompress
     * or decode depending on "isCompressed". If none is found, vmUrl keeps its earlier value.
     */
    fun parseVmUrl(root: JSONObject) {
        val vmUrlStr = root.optString("vm_url", "")
        if (!vmUrlStr.isBlank()) {
            vmUrl = vmUrlStr
        } else {
            // ifEmpty falls back only on an exactly empty "adm". A whitespace-only value is kept
            // here and then rejected by isBlank.
            val admStr = root.optString("adm").ifEmpty { root.optString("adMarkup") }
            if (!admStr.isBlank()) {
                val compressed = root.optBoolean("isCompressed", false)
                vmUrl = if (compressed) {
                    ClassAvailabilityChecker.decompress(admStr)
                } else {
                    ClassAvailabilityChecker.decode(admStr)
                }
            }
        }
    }

    override fun getRenderType(): MarkupRenderType {
        return renderType
    }

    fun parseVideoMarkup(root: JSONObject, videoUrl: String) {
        // A non-string value under either key makes the cast throw.
        val landingPage =
            root.findValue("landingPage") as String? ?: root.findValue("CTA_BUTTON_URL") as String?
        val iconUrl = root.optString("iconUrl").ifEmpty { root.optString("icon") }
        val trackersArray = JSONArray()
        root.optJSONArray("trackingUrls")?.let { arr ->
            for (i in 0 until arr.length()) {
                // Entries are copied as strings. Null or missing entries become "" through
                // optString.
                trackersArray.put(arr.optString(i))
            }
        }
        val description = root.optString("description")
        data = JSONObject().apply {
            // org.json's put with a null value removes the key, so a missing landing page leaves
            // "landingPage" out.
            put("landingPage", landingPage)
            put("videoUrl", videoUrl)
            put("iconUrl", iconUrl)
            put("description", description)
            put("trackers", trackersArray)
        }
    }

    /**
     * The title, description and landing page come from "normal_replacements". The image is the
     * APP_ICON url, then the MAIN_IMAGE url, then "vm_url". When the landing page is still blank,
     * it falls back to the first "clickUrl" entry and then to the first "download.ctaClick" entry
     * under "tpat".
     */
    fun parseNativeMarkup(root: JSONObject) {
        var landingPage = ""
        var description = ""
        var title = ""
        var mainImageUrl = ""

        root.optJSONObject("template_settings")?.let { settings ->
            settings.optJSONObject("normal_replacements")?.let { norm ->
                title = norm.optString("APP_NAME", "")
                description = norm.optString("APP_DESCRIPTION", "")
                landingPage = norm.optString("CTA_BUTTON_URL", "")
            }
            settings.optJSONObject("cacheable_replacements")?.let { caching ->
                if (mainImageUrl.isBlank()) {
                    caching.optJSONObject("APP_ICON")?.let { appIcon ->
                        mainImageUrl = appIcon.optString("url", "")
                    }
                }
                if (mainImageUrl.isBlank()) {
                    caching.optJSONObject("MAIN_IMAGE")?.let { mainImage ->
                        mainImageUrl = mainImage.optString("url", "")
                    }
                }
            }
        }
        // Fallback for mainImageUrl
        if (mainImageUrl.isBlank()) {
            mainImageUrl = root.optString("vm_url", "")
        }
        if (landingPage.isBlank()) {
            val tpat = root.optJSONObject("tpat")
            tpat?.let {
                val clickUrls = it.optJSONArray("clickUrl")
                if (clickUrls != null && clickUrls.length() > 0)
                    landingPage = clickUrls.optString(0, "")
                if (landingPage.isBlank()) {
                    val ctaClicks = it.optJSONArray("download.ctaClick")
                    if (ctaClicks != null && ctaClicks.length() > 0)
                        landingPage = ctaClicks.optString(0, "")
                }
            }
        }
        data = JSONObject().apply {
            put("landingPage", landingPage)
            put("description", description)
            put("title", title)
            // "image_link" is written only when some image source was found, while the other three
            // keys are always present.
            if (mainImageUrl.isNotBlank()) {
                put("image_link", mainImageUrl)
            }
        }
    }

    /**
     * Nothing is released here; state is cleared only by reset.
     */
    override fun release() {}
}
