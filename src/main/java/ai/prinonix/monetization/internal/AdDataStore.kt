/*
 * Runs on-disk ad record tasks on the background dispatcher of the given SdkContext. Each task
 * hands this store, plus the record where there is one, to a helper that reads the app context,
 * the lock codec and impressionDirectory from it.
 */
package ai.prinonix.monetization.internal

import java.io.File
import kotlinx.coroutines.withContext

internal class AdDataStore(
    internal val appContext: AppContextHolder,
    internal val dispatchers: SdkContext,
) {

    /**
     * AdFileWriter turns records into JSON with this codec's toJson.
     */
    internal val lock = AdRequestCodec()

    suspend fun readAll(): Result<Unit?> {
        return DispatchHelper.runOnDispatcher(dispatchers.backgroundDispatcher.value) {
            CacheCleanupTask(this@AdDataStore).execute()
        }
    }

    suspend fun clearAll(): Result<Unit?> {
        return DispatchHelper.runOnDispatcher(dispatchers.backgroundDispatcher.value) {
            TempFileCleaner(this@AdDataStore).clean()
        }
    }

    suspend fun syncAll(): Result<Unit> {
        return DispatchHelper.runOnDispatcher(dispatchers.backgroundDispatcher.value) {
            LockFileRestorer(this@AdDataStore).invoke()
        }
    }

    suspend fun saveAd(adData: AdRequestRecord): Result<Boolean> {
        return DispatchHelper.runOnDispatcher(dispatchers.backgroundDispatcher.value) {
            AdFileDeleter(this@AdDataStore, adData).delete()
        }
    }

    /**
     * Uses withContext rather than DispatchHelper, so the caller gets AdFileWriter's raw value,
     * either a Boolean or a Result.
     */
    suspend fun storeAd(adData: AdRequestRecord): Any {
        return withContext(dispatchers.backgroundDispatcher.value) {
            AdFileWriter(this@AdDataStore, adData).invoke()
        }
    }

    /**
     * Built anew on each read, for example <filesDir>/prinonix/store/ad_data/imp.
     */
    internal val impressionDirectory: File
        get() = File("${appContext.appContext.filesDir}/prinonix/store/ad_data/imp")
}
