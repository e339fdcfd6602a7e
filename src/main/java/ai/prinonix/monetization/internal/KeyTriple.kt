package ai.prinonix.monetization.internal

/**
 * Plain value holder; equality and hashing compare all three keys in order.
 */
internal data class KeyTriple(
    val first: InfoKey,
    val second: InfoKey,
    val third: InfoKey,
)
