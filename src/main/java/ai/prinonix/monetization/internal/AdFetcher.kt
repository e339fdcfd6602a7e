/*
 * Runs each ad fetch on the background dispatcher of the given SdkContext, handing this fetcher
 * and the request key to configFetchCoroutine.
 */
package ai.prinonix.monetization.internal

internal class AdFetcher(internal val tag: String, internal val dispatchers: SdkContext) {

    internal val cache = NetworkClient()
    internal val stateHolder = Mappers()
    private val retryPolicy = EmptyHolder()

    suspend fun fetchAd(request: AdRequestKey): Result<KeyStringPair> {
        return DispatchHelper.runOnDispatcher(dispatchers.backgroundDispatcher.value) {
            configFetchCoroutine(this@AdFetcher, request)
        }
    }
}
