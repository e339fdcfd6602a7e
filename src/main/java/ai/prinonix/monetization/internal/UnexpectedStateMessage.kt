/*
 * Supplies a fixed, generic message for an unexpected state.
 */
package ai.prinonix.monetization.internal

internal object UnexpectedStateMessage : () -> String {
    override fun invoke(): String = "Unexpected state"
}
