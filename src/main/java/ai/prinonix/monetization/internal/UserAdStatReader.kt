/*
 * Reads the stored userAdStatData JSON and parses it into AdStats; a missing or blank value, or
 * any parse failure, yields null.
 */
package ai.prinonix.monetization.internal

import org.json.JSONObject

@Suppress("TooGenericExceptionCaught")
internal suspend fun AdStatsRepository.userAdStatReader(): AdStats? = try {
    storage.getString("userAdStatData", null)?.takeIf { it.isNotBlank() }?.let { raw ->
        val json = JSONObject(raw)
        AdStatsJson.fromJson(json)
    }
} catch (t: Throwable) {
    null
}
