/*
 * Supplies Dispatchers.Default, the shared CPU-bound pool, through a function-typed singleton
 * object.
 */
package ai.prinonix.monetization.internal

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

internal object DefaultDispatcherProvider : () -> CoroutineDispatcher {
    override fun invoke(): CoroutineDispatcher = Dispatchers.Default

}
