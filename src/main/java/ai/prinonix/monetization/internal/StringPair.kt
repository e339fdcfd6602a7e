/*
 * Holds two non-null strings, exposed to Java as plain fields through @JvmField.
 */
package ai.prinonix.monetization.internal

internal data class StringPair(
    @JvmField val first: String,
    @JvmField val second: String
)
