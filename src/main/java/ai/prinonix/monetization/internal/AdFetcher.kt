package ai.prinonix.monetization.internal

internal class AdFetcher(private val tag: String, private val dispatchers: SdkContext) {

    private val cache = NetworkClient()
    private val stateHolder = Mappers()
    private val retryPolicy = ReservedHolderC()

    /**
     * The fetch runs on the background dispatcher while the caller suspends until it finishes.
     */
    suspend fun fetchAd(request: AdRequestKey): Result<Any?> {
        return withContext(dispatchers.backgroundDispatcher) {
            ConfigFetchCoroutine(this@AdFetcher, request).invoke()
        }
    }
}
