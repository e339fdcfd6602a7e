/*
 * Supplies, on invoke, the full stack trace text of the held throwable.
 */
package ai.prinonix.monetization.internal

internal class StackTraceMessage(
    private val throwable: Throwable,
) : () -> Any {
    override operator fun invoke(): String = throwable.stackTraceToString()
}
