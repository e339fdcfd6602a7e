package ai.prinonix.monetization.internal

/**
 * Only userAgent, screen and utcOffsetMillis are required; every other field may be null.
 */
internal data class DeviceInfo(
    @JvmField val userAgent: String,
    @JvmField val screen: ScreenMetrics,
    @JvmField val utcOffsetMillis: Long,
    @JvmField val geo: GeoPoint?,
    @JvmField val make: String?,
    @JvmField val model: String?,
    @JvmField val osVersion: String?,
    @JvmField val hardwareVersion: String?,
    @JvmField val language: String?,
    @JvmField val carrier: String?,
    @JvmField val connectionType: ConnectionType?,
    @JvmField val ifa: String?
)
