package ai.prinonix.monetization.internal

internal data class ConsentSettings(
    @JvmField val advertisingId: String,
    @JvmField val appVersion: String,
    @JvmField val packageName: String,
    @JvmField val countryCode: String,
    @JvmField val enabled: Boolean
)
