/*
 * Supplies Dispatchers.IO, the pool meant for blocking file and network work, each time it is
 * invoked.
 */
package ai.prinonix.monetization.internal

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

internal class BackgroundDispatcherProvider(val container: SdkContext) : () -> CoroutineDispatcher {
    override fun invoke(): CoroutineDispatcher {
        return Dispatchers.IO
    }
}
