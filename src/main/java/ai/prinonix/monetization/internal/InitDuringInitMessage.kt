/*
 * Supplies a fixed message for init being called during initialization.
 */
package ai.prinonix.monetization.internal

internal object InitDuringInitMessage : () -> String {
    override fun invoke(): String = "'init' is called while the SDK is being initialized"
}
