package ai.prinonix.monetization.internal

/**
 * Both times are in milliseconds.
 */
internal data class AdInfo(
    val name: String,
    val url: String,
    val token: String,
    val timestampMillis: Long,
    val label: String,
    val expiresMillis: Long,
)
