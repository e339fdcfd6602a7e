/*
 * Turns an ad type string into a parsed ad configuration built from the matching sub-object of the
 * JSON held since construction.
 */
package ai.prinonix.monetization.internal

import ai.prinonix.monetization.AdType
import org.json.JSONObject

internal class AdTypeMapper(private val json: JSONObject) : (String?) -> Any? {
    /**
     * Null and any other string give null; if the matching sub-object is absent, getJSONObject
     * throws instead.
     */
    override fun invoke(type: String?): Any? = when (type) {
        "banner" -> AdConfigParser.parseAdConfig(AdType.BANNER, json.getJSONObject("banner"))
        "interstitial" -> AdConfigParser.parseAdConfig(AdType.INTERSTITIAL, json.getJSONObject("interstitial"))
        "rewarded" -> AdConfigParser.parseAdConfig(AdType.REWARDED, json.getJSONObject("rewarded"))
        else -> null
    }
}
