/*
 * Runs a suspend block on a given dispatcher and returns its outcome as a Result instead of
 * throwing.
 */
package ai.prinonix.monetization.internal

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

object DispatchHelper {
    suspend fun <T> runOnDispatcher(
        dispatcher: CoroutineDispatcher,
        function: suspend CoroutineScope.() -> T,
    ): Result<T> {
        return withContext(dispatcher) {
            // runCatching catches every Throwable, including CancellationException, so a
            // cancellation also comes back as a failure.
            runCatching { function() }
        }
    }
}
