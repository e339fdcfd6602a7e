package ai.prinonix.monetization.internal

/**
 * Both fields have defaults, so AdUnitConfigs() needs no arguments.
 */
internal data class AdUnitConfigs(
    val lists: ListTriple = ListTriple(),
    val thresholds: AdTypeThresholds = AdTypeThresholds(),
)
