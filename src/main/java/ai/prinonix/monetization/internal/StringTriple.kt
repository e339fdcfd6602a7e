/*
 * Holds three strings as plain fields, with equality compared by value.
 */
package ai.prinonix.monetization.internal

internal data class StringTriple(
    @JvmField val first: String,
    @JvmField val second: String,
    @JvmField val third: String,
)
