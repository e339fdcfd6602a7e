/*
 * Supplies Dispatchers.Default, the pool sized for CPU-bound work, each time it is invoked as a
 * function.
 */
package ai.prinonix.monetization.internal

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

internal class ComputeDispatcherProvider(val container: SdkContext) : () -> CoroutineDispatcher {
    override fun invoke(): CoroutineDispatcher {
        return Dispatchers.Default
    }
}
