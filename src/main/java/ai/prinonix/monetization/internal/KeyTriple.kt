/*
 * Holds three AdSchedule values, exposed as plain fields and compared by value.
 */
package ai.prinonix.monetization.internal

internal data class KeyTriple(
    @JvmField val first: AdSchedule,
    @JvmField val second: AdSchedule,
    @JvmField val third: AdSchedule,
)
