package ai.prinonix.monetization.internal

/**
 * A plain holder whose equality and hashing compare both strings.
 */
internal data class StringPair(
    val first: String,
    val second: String
)
