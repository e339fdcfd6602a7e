/*
 * Holds ad unit lists and per-type indices, each defaulting to a new instance.
 */
package ai.prinonix.monetization.internal

internal data class AdUnitConfigs(
    @JvmField val lists: ListTriple = ListTriple(),
    @JvmField val indices: AdUnitIndices = AdUnitIndices(),
)
