/*
 * Builds, on demand, a message holding the error's full stack trace.
 */
package ai.prinonix.monetization.internal

internal class StackTraceStringMessage(val error: Throwable) : () -> String {
    override fun invoke(): String = error.stackTraceToString()

}
