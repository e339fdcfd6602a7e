package ai.prinonix.monetization.internal

import ai.prinonix.monetization.ValueMap

/**
 * Data class, so equality and hashCode cover all four fields, including the nullable values and
 * tag.
 */
internal data class RequestKey(
    val key: String,
    val values: ValueMap?,
    val tag: String?,
    val meta: AdStats,
)
