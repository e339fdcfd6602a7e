/*
 * Holds three string lists. The secondary constructors build three empty lists or three
 * single-element lists.
 */
package ai.prinonix.monetization.internal

internal data class ListTriple(
    @JvmField val primary: List<String>,
    @JvmField val secondary: List<String>,
    @JvmField val tertiary: List<String>,
) {
    constructor() : this(emptyList(), emptyList(), emptyList())

    constructor(primary: String, secondary: String, tertiary: String) : this(
        listOf(primary),
        listOf(secondary),
        listOf(tertiary)
    )
}
