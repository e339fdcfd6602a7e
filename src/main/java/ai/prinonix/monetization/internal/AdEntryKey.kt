package ai.prinonix.monetization.internal

/**
 * Equality and hash code cover all five fields, including payload.
 */
internal data class AdEntryKey(
    @JvmField val adUnitId: String,
    @JvmField val createdAt: Long,
    @JvmField val lastShownAt: Long,
    @JvmField val expiresAt: Long,
    @JvmField val payload: AdStats
)
