/*
 * Holds three dispatcher factories and exposes lazily created background, compute and main
 * dispatchers; a shared default instance is also created lazily on first access.
 */
package ai.prinonix.monetization.internal

import kotlinx.coroutines.CoroutineDispatcher

data class SdkContext(
    val ioDispatcherProvider: () -> CoroutineDispatcher,
    val defaultDispatcherProvider: () -> CoroutineDispatcher,
    val mainImmediateDispatcherProvider: () -> CoroutineDispatcher
) {
    val backgroundDispatcher = lazy(BackgroundDispatcherProvider(this))
    val computeDispatcher = lazy(ComputeDispatcherProvider(this))
    val mainDispatcher = lazy(MainDispatcherProvider(this))

    companion object {
        val defaultInstance = lazy(SdkContextFactory)
    }
}
