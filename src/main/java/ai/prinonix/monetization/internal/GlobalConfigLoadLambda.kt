package ai.prinonix.monetization.internal

import org.json.JSONObject

private class GlobalConfigLoadLambda(private val loader: AdConfigFetcher, private val key: String) {

    /**
     * Returns null when nothing is cached under this key.
     */
    suspend operator fun invoke(): AdConfig.Global? {
        return loader.settings.getString("globalConfigV1.$key", null)
            ?.let { loader.parser.parse(JSONObject(it)) }
    }

}
