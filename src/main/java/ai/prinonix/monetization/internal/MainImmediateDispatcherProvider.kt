/*
 * Supplies Dispatchers.Main.immediate, which runs work without redispatching when already on the
 * main thread.
 */
package ai.prinonix.monetization.internal

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

internal object MainImmediateDispatcherProvider : () -> CoroutineDispatcher {
    override fun invoke(): CoroutineDispatcher = Dispatchers.Main.immediate

}
