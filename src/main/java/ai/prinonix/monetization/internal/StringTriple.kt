package ai.prinonix.monetization.internal

/**
 * Plain value holder; equality and hashing compare all three strings in order.
 */
internal data class StringTriple(
    val first: String,
    val second: String,
    val third: String,
)
