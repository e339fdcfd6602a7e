/*
 * Lazily builds retry log text; the delay is truncated to whole seconds, so 1.9 seconds shows as
 * 1.
 */
package ai.prinonix.monetization.internal

import kotlin.time.Duration

internal class RetryAttemptMessage(
    private val name: String,
    private val delay: Duration,
) : () -> Any {
    override fun invoke(): Any {
        // A delay of 5 seconds gives "5 sec."
        return "$name attempt failure, next attempt in ${delay.inWholeSeconds} sec."
    }
}
