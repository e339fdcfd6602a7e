package ai.prinonix.monetization.internal

import ai.prinonix.monetization.ValueMap

/**
 * Data class, so equality and hashCode cover all four fields, including the nullable clientParams
 * and serverContext.
 */
internal data class UserInfo(
    @JvmField val userId: String,
    @JvmField val clientParams: ValueMap?,
    @JvmField val serverContext: String?,
    @JvmField val adStat: AdStats,
)
