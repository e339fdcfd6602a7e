package ai.prinonix.monetization.internal

/**
 * Both times are in milliseconds.
 */
internal data class AdInfo(
    @JvmField val name: String,
    @JvmField val url: String,
    @JvmField val token: String,
    @JvmField val timestampMillis: Long,
    @JvmField val label: String,
    @JvmField val expiresMillis: Long,
)
