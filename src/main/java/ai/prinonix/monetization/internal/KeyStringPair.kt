/*
 * Pairs an AdSchedule with an optional name, with equality compared by value.
 */
package ai.prinonix.monetization.internal

internal data class KeyStringPair(
    val key: AdSchedule,
    val name: String?,
)
