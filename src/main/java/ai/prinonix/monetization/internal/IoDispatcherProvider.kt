/*
 * Supplies Dispatchers.IO for blocking work as a no-argument function object returning the
 * dispatcher.
 */
package ai.prinonix.monetization.internal

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

internal object IoDispatcherProvider : () -> CoroutineDispatcher {
    override fun invoke(): CoroutineDispatcher = Dispatchers.IO

}
