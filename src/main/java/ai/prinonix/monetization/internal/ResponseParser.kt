/*
 * Decodes the response bytes as UTF-8 JSON and passes the object to the service's config parser.
 */
package ai.prinonix.monetization.internal

import org.json.JSONObject

internal class ResponseParser(
    private val service: ApiRequest,
    private val body: ByteArray,
) {
    fun parse() = service.configParser.parseConfig(JSONObject(String(body, Charsets.UTF_8)))
}
