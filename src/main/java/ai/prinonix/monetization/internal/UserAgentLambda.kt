/*
 * Resolves a user-agent string. It tries the in-memory pending value first, then a stored value
 * younger than CACHE_TTL_MS, then a refresh whose result is saved in memory and in storage. If the
 * refresh fails or is blank, it falls back to the http.agent property, then to a Dalvik-style
 * string.
 */
package ai.prinonix.monetization.internal

import android.os.Build

internal class UserAgentLambda(
    private val provider: ConfigRefresher,
) {

    suspend operator fun invoke(): String {
        provider.pending.get()?.let { return it }

        val customUserAgent = provider.storage.getString("userAgent", null)
        val lastUpdateTime = provider.storage.getLong("lastUpdateUserAgentTime")
        if (!customUserAgent.isNullOrBlank() &&
            lastUpdateTime + ConfigRefresher.CACHE_TTL_MS > System.currentTimeMillis()
        ) return customUserAgent

        val updated = provider.refresh().getOrNull()
        if (updated.isNullOrBlank()) {
            // Because of the ?: default, this returns an empty string when the property is unset.
            // The Dalvik string is built only if reading the property throws.
            val secondaryUserAgent = runCatching { System.getProperty("http.agent") ?: "" }.getOrNull()
            if (secondaryUserAgent != null) return secondaryUserAgent
            val defaultUserAgent = runCatching {
                "Dalvik/${System.getProperty("java.vm.version")} " +
                    "(Linux; U; Android ${Build.VERSION.RELEASE}; ${Build.MODEL} Build/${Build.ID})"
            }.getOrNull() ?: "unknown"
            return defaultUserAgent

        }

        // Fallback values are never stored, so the next call tries the refresh again.
        provider.pending.set(updated)
        provider.storage.putString("userAgent", updated)
        provider.storage.putLong("lastUpdateUserAgentTime", System.currentTimeMillis())

        return updated
    }

}
