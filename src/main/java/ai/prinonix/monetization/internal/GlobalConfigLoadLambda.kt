/*
 * Reads a stored global config JSON string under a key-specific settings name and parses it,
 * returning null when nothing is stored.
 */
package ai.prinonix.monetization.internal

import org.json.JSONObject

internal class GlobalConfigLoadLambda(private val loader: AdConfigFetcher, private val key: String) {

    suspend operator fun invoke(): KeyTripleWithName? {
        return loader.settings.getString("globalConfigV1.$key", null)
            ?.let { loader.parser.parseConfig(JSONObject(it)) }
    }

}
