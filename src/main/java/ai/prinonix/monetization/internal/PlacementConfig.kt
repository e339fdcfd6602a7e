package ai.prinonix.monetization.internal

/**
 * Only name, source and timeoutMillis are required; every other field may be null.
 */
internal data class PlacementConfig(
    val name: String,
    val source: AdDisplayConfig,
    val timeoutMillis: Long,
    val options: GeoPoint?,
    val placementId: String?,
    val adUnitId: String?,
    val network: String?,
    val version: String?,
    val region: String?,
    val label: String?,
    val consent: ConnectionType?,
    val extra: String?
)
