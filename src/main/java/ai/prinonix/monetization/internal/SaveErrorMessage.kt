/*
 * Builds a log message from a failed channel send: the exception's stack trace, or fixed text.
 */
package ai.prinonix.monetization.internal

import kotlinx.coroutines.channels.ChannelResult

internal class SaveErrorMessage(private val error: ChannelResult<*>) : () -> String {
    override fun invoke(): String {
        return error.exceptionOrNull()?.stackTraceToString()
            ?: "Unknown error while save"
    }
}
