/*
 * Lazily builds a log message with the save failure's full stack trace.
 */
package ai.prinonix.monetization.internal

internal class AdRequestSaveErrorMessage(val cause: Throwable) : () -> String {
    override fun invoke(): String = "Problem in saving ad request:\n${cause.stackTraceToString()}"
}
