/*
 * Runs global config work on the background dispatcher of the default SdkContext. fetchConfig
 * hands this fetcher, the config and the append string to saveGlobalConfigCoroutine, and
 * fetchConfigByKey runs GlobalConfigLoadLambda for one key.
 */
package ai.prinonix.monetization.internal

internal class AdConfigFetcher(internal val settings: PreferenceStore) {

    private val dispatchers = SdkContext.defaultInstance.value
    internal val parser = ConfigParser()

    suspend fun fetchConfig(append: String, config: KeyTripleWithName): Result<KeyTripleWithName> {
        return DispatchHelper.runOnDispatcher(dispatchers.backgroundDispatcher.value) {
            saveGlobalConfigCoroutine(this@AdConfigFetcher, config, append)
        }
    }

    suspend fun fetchConfigByKey(key: String): Result<KeyTripleWithName?> {
        return DispatchHelper.runOnDispatcher(dispatchers.backgroundDispatcher.value) {
            GlobalConfigLoadLambda(this@AdConfigFetcher, key).invoke()
        }
    }
}
