package ai.prinonix.monetization.internal

import ai.prinonix.monetization.AdType

/**
 * As a data class, equality and copy() cover type, timeout and sources.
 */
internal data class AdSchedule(
    val type: AdType,
    val timeout: kotlin.time.Duration,
    val sources: List<LoadTracker>
)
