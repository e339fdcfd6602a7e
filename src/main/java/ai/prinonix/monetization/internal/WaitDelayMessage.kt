/*
 * Builds, on demand, a log line giving a wait delay in milliseconds.
 */
package ai.prinonix.monetization.internal

internal class WaitDelayMessage(val delayMillis: Long): Function0<String> {
    override fun invoke(): String = "Wait delay: $delayMillis ms."
}
