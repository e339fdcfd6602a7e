package ai.prinonix.monetization.internal

/**
 * Groups a string triple with a key triple; the name may be null.
 */
internal data class KeyTripleWithName(
    val first: StringTriple,
    val second: KeyTriple,
    val name: String?,
)
