/*
 * Returns a fixed message about an absent adUnitId when invoked.
 */
package ai.prinonix.monetization.internal

internal object MissingAdUnitIdMessage : Function0<String> {
    override fun invoke(): String = "Make sure you correctly store and pass last used adUnitId"
}
