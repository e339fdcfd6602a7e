package ai.prinonix.monetization.internal

import ai.prinonix.monetization.AdType
import org.json.JSONArray
import org.json.JSONObject

/**
 * Returns globalConfig unchanged after saving it under KEY plus versionSuffix, e.g.
 * "globalConfigV1." followed by the suffix.
 */
internal suspend fun saveGlobalConfigCoroutine(repository: AdConfigFetcher, globalConfig: KeyTripleWithName, versionSuffix: String) =
    globalConfig.also {
    val configJson = JSONObject()
    val endpointsJson = JSONObject()
    endpointsJson.put("adUnitRequest", globalConfig.endpoints.adUnitRequest)
    endpointsJson.put("trackAd", globalConfig.endpoints.trackAd)
    configJson.put("endpoints", endpointsJson)
    val configurations = mapOf(
        AdType.BANNER to globalConfig.configurations.banner,
        AdType.INTERSTITIAL to globalConfig.configurations.interstitial,
        AdType.REWARDED to globalConfig.configurations.rewarded,
    )
    val configurationsJson = JSONObject()
    for ((type, config) in configurations) {
        // The exhaustive when means a new AdType will not compile until it gets a JSON name here.
        val typeName = when (type) {
            AdType.BANNER -> "banner"
            AdType.INTERSTITIAL -> "interstitial"
            AdType.REWARDED -> "rewarded"
        }
        val typeJson = JSONObject()
        // Stored as whole milliseconds, so any sub-millisecond part is dropped.
        typeJson.put("updateInterval", config.updateInterval.inWholeMilliseconds)
        typeJson.put("adUnit", JSONArray(config.adUnits))
        configurationsJson.put(typeName, typeJson)
    }
    configJson.put("configurations", configurationsJson)
    repository.settings.save(KEY + versionSuffix, configJson.toString())
}

private const val KEY = "globalConfigV1."
