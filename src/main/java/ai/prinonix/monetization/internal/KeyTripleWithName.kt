/*
 * Bundles a StringTriple, a KeyTriple and an optional name together.
 */
package ai.prinonix.monetization.internal

internal data class KeyTripleWithName(
    @JvmField val first: StringTriple,
    @JvmField val second: KeyTriple,
    @JvmField val name: String?,
)
