/*
 * Supplies Dispatchers.Main.immediate, ignoring the given SdkContext, for lazy use as the
 * context's main dispatcher.
 */
package ai.prinonix.monetization.internal

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

internal class MainDispatcherProvider(private val context: SdkContext) : () -> CoroutineDispatcher {
    override fun invoke(): CoroutineDispatcher {
        return Dispatchers.Main.immediate
    }
}
