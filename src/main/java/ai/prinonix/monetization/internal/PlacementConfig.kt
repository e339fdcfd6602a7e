package ai.prinonix.monetization.internal

/**
 * Only name, source and timeoutMillis are required; every other field may be null.
 */
internal data class PlacementConfig(
    @JvmField val name: String,
    @JvmField val source: AdDisplayConfig,
    @JvmField val timeoutMillis: Long,
    @JvmField val options: GeoPoint?,
    @JvmField val placementId: String?,
    @JvmField val adUnitId: String?,
    @JvmField val network: String?,
    @JvmField val version: String?,
    @JvmField val region: String?,
    @JvmField val label: String?,
    @JvmField val consent: ConnectionType?,
    @JvmField val extra: String?
)
