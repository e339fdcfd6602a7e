package ai.prinonix.monetization.internal

internal class AdConfigFetcher(private val settings: PreferenceStore) {

    private val dispatchers = SdkContext.instance
    private val parser = ConfigParser()

    /**
     * Both lookups switch to the SDK background dispatcher and return their outcome wrapped in
     * Result.
     */
    suspend fun fetchConfig(append: String, config: KeyTripleWithName): Result<Any?> {
        return withContext(dispatchers.backgroundDispatcher) {
            SaveGlobalConfigCoroutine(this@AdConfigFetcher, config, append).invoke()
        }
    }

    suspend fun fetchConfigByKey(key: String): Result<Any?> {
        return withContext(dispatchers.backgroundDispatcher) {
            GlobalConfigLoadLambda(this@AdConfigFetcher, key).invoke()
        }
    }
}
