package ai.prinonix.monetization.internal

import kotlin.time.Duration

/**
 * Logs the delay before the next attempt, in whole seconds.
 */
internal class InitRetryLogMessage(private val retryDelay: Duration) : () -> String {
    override fun invoke() = "Init attempt failure, next attempt in ${retryDelay.inWholeSeconds} sec."
}
