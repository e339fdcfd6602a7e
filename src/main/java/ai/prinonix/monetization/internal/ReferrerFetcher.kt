package ai.prinonix.monetization.internal

import kotlinx.coroutines.withContext

@Suppress("TooGenericExceptionCaught")
internal class ReferrerFetcher(
    internal val context: AppContextHolder,
    internal val dispatchers: SdkContext,
) : Callback {

    // Null when the install referrer can't be read.
    suspend fun fetchReferrer(): InstallInfo? {
        // Any Throwable from connecting or reading the referrer becomes null instead of
        // propagating.
        return try {
            withContext(dispatchers.backgroundDispatcher.value) { connectInstallReferrer() }
        } catch (t: Throwable) { null }
    }
}
