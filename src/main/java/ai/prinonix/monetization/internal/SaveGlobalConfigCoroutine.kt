/*
 * Converts the global ad config into JSON and stores it as a string in repository.settings. The
 * three endpoint strings go under "endpoints". Each ad type's timeout and sources go under
 * "configurations", keyed by its lowercase type name.
 */
package ai.prinonix.monetization.internal

import ai.prinonix.monetization.AdType
import org.json.JSONArray
import org.json.JSONObject

internal suspend fun saveGlobalConfigCoroutine(repository: AdConfigFetcher, globalConfig: KeyTripleWithName, versionSuffix: String) =
    globalConfig.also {
    val configJson = JSONObject()
    val endpointsJson = JSONObject()
    endpointsJson.put("adUnitRequest", globalConfig.first.first)
    endpointsJson.put("trackAd", globalConfig.first.second)
    endpointsJson.put("impression", globalConfig.first.third)
    configJson.put("endpoints", endpointsJson)
    val configurations = mapOf(
        AdType.BANNER to globalConfig.second.first,
        AdType.INTERSTITIAL to globalConfig.second.second,
        AdType.REWARDED to globalConfig.second.third,
    )
    val configurationsJson = JSONObject()
    for ((type, config) in configurations) {
        val typeName = when (type) {
            AdType.BANNER -> "banner"
            AdType.INTERSTITIAL -> "interstitial"
            AdType.REWARDED -> "rewarded"
        }
        val typeJson = JSONObject()
        // Stored in whole milliseconds, so a 30-second timeout is written as 30000.
        typeJson.put("updateInterval", config.timeout.inWholeMilliseconds)
        typeJson.put("adUnit", JSONArray(config.sources))
        configurationsJson.put(typeName, typeJson)
    }
    configJson.put("configurations", configurationsJson)
    // Key is "globalConfigV1." plus versionSuffix, so each suffix gets its own entry.
    repository.settings.putString(KEY + versionSuffix, configJson.toString())
}

private const val KEY = "globalConfigV1."
