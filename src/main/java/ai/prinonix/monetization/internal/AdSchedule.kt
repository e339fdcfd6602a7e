package ai.prinonix.monetization.internal

import ai.prinonix.monetization.AdType
import kotlin.time.Duration.Companion.milliseconds

/**
 * As a data class, equality and copy() cover type, timeout and sources.
 */
internal data class AdSchedule(
    @JvmField val type: AdType,
    val timeout: kotlin.time.Duration,
    @JvmField val sources: List<String>
) {
    companion object {
        /**
         * For Java callers, which can't pass a Duration: the timeout in milliseconds.
         */
        @JvmStatic
        fun ofMillis(type: AdType, timeoutMillis: Long, sources: List<String>) =
            AdSchedule(type, timeoutMillis.milliseconds, sources)
    }
}
