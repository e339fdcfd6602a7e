/*
 * Decodes a UTF-8 JSON response body, parses its "config" object as an ad config for the request's
 * ad type, and pairs it with an optional server context string.
 */
package ai.prinonix.monetization.internal

import org.json.JSONObject

internal class ConfigParseLambda(private val builder: AdFetcher, private val request: AdRequestKey, body: ByteArray) {

    val body = body

    suspend operator fun invoke(): KeyStringPair {
        val adType = request.placement.adType
        val bodyStr = body.toString(Charsets.UTF_8)
        val body = JSONObject(bodyStr)
        val configJson = body.getJSONObject("config")
        // opt gives null for a missing key and the safe cast gives null for non-strings, so
        // serverContext may be null.
        val serverContext = body.opt("serverContext") as? String
        val config = AdConfigParser.parseAdConfig(adType, configJson)
        return KeyStringPair(config, serverContext)
    }

}
