/*
 * Supplies the fixed text logged when initialization completes.
 */
package ai.prinonix.monetization.internal

internal object InitCompletedMessage : kotlin.jvm.functions.Function0<String> {
    override fun invoke(): String = "Init completed"
}
