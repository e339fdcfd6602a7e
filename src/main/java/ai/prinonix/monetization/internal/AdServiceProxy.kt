/*
 * Wraps a PreferenceStore behind a start-up gate. Construction immediately launches startup() on
 * the SDK background dispatcher. Each override first suspends until that job has ended, then
 * passes its arguments unchanged to the store in lazyService. That store is built from
 * SecureStoreFactory, given this proxy, on the first read of lazyService.value, so a store first
 * reached through these methods is created only after startup.
 */
package ai.prinonix.monetization.internal

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * [PreferenceStore] that forwards every call to a lazily created store,
 * but only after the start-up job, launched on the SDK dispatcher, has completed.
 *
 * Host apps should not construct or hold references to this class directly.
 */
internal class AdServiceProxy(
    internal val config: AppContextHolder,
    internal val dispatchers: SdkContext
) : PreferenceStore {

    /**
     * Kotlin's lazy is synchronized by default, so concurrent first calls build the store only
     * once.
     */
    internal val lazyService = lazy(SecureStoreFactory(this))
    private val initJob = CoroutineScope(SupervisorJob() + dispatchers.backgroundDispatcher.value)
        .launch { startup() }

    /**
     * join() returns once the job completes, fails or is cancelled, without rethrowing its
     * exception, so callers reach the store even if startup failed; after that first completion it
     * returns at once.
     */
    private suspend fun awaitJob() = initJob.join()

    override suspend fun getString(key: String, defaultValue: String?): String? {
        awaitJob()
        return lazyService.value.getString(key, defaultValue)
    }

    override suspend fun getLong(key: String): Long {
        awaitJob()
        return lazyService.value.getLong(key)
    }

    override suspend fun remove(key: String) = run {
        awaitJob()
        lazyService.value.remove(key)
    }

    override suspend fun putString(key: String, value: String?) {
        awaitJob()
        lazyService.value.putString(key, value)
    }

    override suspend fun putBoolean(key: String, value: Boolean) {
        awaitJob()
        lazyService.value.putBoolean(key, value)
    }

    override suspend fun putLong(key: String, value: Long) {
        awaitJob()
        lazyService.value.putLong(key, value)
    }

    override suspend fun putFloat(key: String, value: Float) {
        awaitJob()
        lazyService.value.putFloat(key, value)
    }

    override suspend fun putDouble(key: String, value: Double) {
        awaitJob()
        lazyService.value.putDouble(key, value)
    }

    override suspend fun putInt(key: String, value: Int) {
        awaitJob()
        lazyService.value.putInt(key, value)
    }
}
