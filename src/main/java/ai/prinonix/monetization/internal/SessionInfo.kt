package ai.prinonix.monetization.internal

/**
 * Equality and hash code cover all five fields, including adStat.
 */
internal data class SessionInfo(
    @JvmField val id: String,
    @JvmField val sessionCount: Long,
    @JvmField val coldAppStartTime: Long,
    @JvmField val coldAppRunDuration: Long,
    @JvmField val adStat: AdStats
)
