/*
 * Wraps a failure to read a stored ad request, together with its full stack trace.
 */
package ai.prinonix.monetization.internal

internal class StoredAdRequestErrorMessage(
    private val error: Throwable,
) : () -> String {
    override fun invoke(): String = "Problem in reading stored ad request:\n${error.stackTraceToString()}"
}
