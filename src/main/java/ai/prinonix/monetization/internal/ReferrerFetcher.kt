package ai.prinonix.monetization.internal

import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.withContext

@Suppress("TooGenericExceptionCaught")
internal class ReferrerFetcher(
    internal val context: AppContextHolder,
    internal val dispatchers: SdkContext,
) : Callback {

    // Null when the install referrer can't be read.
    suspend fun fetchReferrer(): InstallInfo? {
        // Any Throwable from connecting or reading the referrer, except a cancellation, becomes
        // null instead of propagating.
        return try {
            withContext(dispatchers.backgroundDispatcher.value) { connectInstallReferrer() }
        } catch (t: Throwable) { if (t is CancellationException) throw t; null }
    }
}
