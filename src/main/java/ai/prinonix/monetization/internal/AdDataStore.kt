package ai.prinonix.monetization.internal

import java.io.File

internal class AdDataStore(
    internal val appContext: AppContextHolder,
    internal val dispatchers: SdkContext,
) {

    /**
     * Shared serializer that AdFileWriter uses to turn records into JSON.
     */
    internal val lock = AdDataSerializer()

    /**
     * Each store operation runs on the background dispatcher and reports through Result.
     */
    suspend fun readAll(): Result<CamCacheState> {
        return withContext(dispatchers.backgroundDispatcher) {
            CacheCleanupTask(this@AdDataStore).invoke()
        }
    }

    suspend fun clearAll(): Result<Whisk> {
        return withContext(dispatchers.backgroundDispatcher) {
            TempFileCleaner(this@AdDataStore).invoke()
        }
    }

    suspend fun syncAll(): Result<Whisk> {
        return withContext(dispatchers.backgroundDispatcher) {
            LockFileRestorer(this@AdDataStore).invoke()
        }
    }

    suspend fun saveAd(adData: AdRequestRecord): Result<Boolean> {
        return withContext(dispatchers.backgroundDispatcher) {
            AdFileDeleter(this@AdDataStore, adData).invoke()
        }
    }

    /**
     * Fixed location under the app files directory. Temp and final record files are both written
     * and deleted here.
     */
    internal fun getImpressionDirectory(): File {
        return File("${appContext.appContext.filesDir}/prinonix/store/ad_data/imp")
    }
}
