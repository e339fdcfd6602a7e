package ai.prinonix.monetization.internal

import ai.prinonix.monetization.ValueMap

/**
 * Data class, so equality and hashCode cover all four fields, including the nullable values and
 * tag.
 */
internal data class RequestKey(
    @JvmField val key: String,
    @JvmField val values: ValueMap?,
    @JvmField val tag: String?,
    @JvmField val meta: AdStats,
)
