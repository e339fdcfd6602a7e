package ai.prinonix.monetization.internal

/**
 * Equality and hash code cover all five fields, including payload.
 */
internal data class AdEntryKey(
    val adUnitId: String,
    val createdAt: Long,
    val lastShownAt: Long,
    val expiresAt: Long,
    val payload: AdStats
)
