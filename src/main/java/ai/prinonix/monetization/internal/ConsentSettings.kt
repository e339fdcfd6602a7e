package ai.prinonix.monetization.internal

internal data class ConsentSettings(
    val advertisingId: String,
    val appVersion: String,
    val packageName: String,
    val countryCode: String,
    val enabled: Boolean
)
