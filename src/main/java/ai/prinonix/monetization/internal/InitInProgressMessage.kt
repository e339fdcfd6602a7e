/*
 * Supplies a fixed message for init being called mid-initialization.
 */
package ai.prinonix.monetization.internal

internal object InitInProgressMessage : () -> String {
    override fun invoke(): String = "'init' is called during the SDK initialization process"
}
