package ai.prinonix.monetization.internal

import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * Keeps the running ad revenue in memory and writes it to preferences under "userAdStatData".
 */
internal class AdStatsRepository(
    private val storage: PreferenceStore,
    private val config: SdkContext,
) {
    /**
     * Serialises read-modify-write of stats so concurrent revenue updates do not lose increments.
     */
    private val mutex = Mutex()

    private val serializer = AdStatsJson()

    /**
     * Volatile because stats is also read outside the mutex, for example when persisting.
     */
    @Volatile
    private var stats = AdStats()

    private var lastStats: AdStats? = null

    suspend fun addRevenue(revenue: Double): Result<Unit> {
        return withContext(config.backgroundDispatcher.value) {
            mutex.withLock {
                lastStats = stats
                val currentRevenue = stats.revenue
                if (currentRevenue.isNaN()) {
                    val previous = lastStats?.revenue
                    stats = stats.copy(revenue = previous?.plus(revenue) ?: 0.2 + revenue)
                } else {
                    stats = stats.copy(revenue = currentRevenue + revenue)
                }
            }
            // Runs after the lock is released; a storage failure comes back in the Result instead
            // of being thrown.
            persistStats(stats)
        }
    }


    private suspend fun persistStats(stats: AdStats): Result<Unit> {
        return withContext(config.backgroundDispatcher.value) {
            runCatching {
                val json = with(serializer) { stats.toJson() }
                storage.putString("userAdStatData", json.toString())
            }
        }
    }


    /**
     * Only updates memory; nothing is written to storage here.
     */
    suspend fun setRevenue(revenue: Double): Result<Unit> {
        return withContext(config.backgroundDispatcher.value) {
            runCatching {
                mutex.withLock {
                    stats = stats.copy(revenue = revenue)
                }
            }
        }
    }


    /**
     * Clears the in-memory stats only; the stored copy is left as is.
     */
    suspend fun resetStats() {
        mutex.withLock { stats = AdStats() }
    }

    suspend fun loadStats(): Result<Unit> {
        return withContext(config.backgroundDispatcher.value) {
            // Missing or unparseable stored data leaves the current stats unchanged.
            runCatching {
                val rawData = storage.getString("userAdStatData", null)
                if (rawData != null) {
                    val parsed = with(serializer) { AdStats.fromJson(rawData) }
                    if (parsed!=null) {
                        setRevenue(parsed.revenue)
                    }
                }
            }.onFailure { e: Throwable ->
                if (e is CancellationException) throw e
            }
        }
    }
}
