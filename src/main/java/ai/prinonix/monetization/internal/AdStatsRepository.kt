/*
 * Keeps ad statistics in memory, guarded by a mutex, and saves them as JSON under one preference
 * key. addRevenue adds to the impression revenue and then saves. setRevenue and resetStats change
 * only the in-memory copy. loadStats reads the saved JSON back and restores just the impression
 * revenue through setRevenue. Everything except resetStats runs on the background dispatcher, and
 * failures come back as Result values.
 */
package ai.prinonix.monetization.internal

import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import org.json.JSONObject

internal class AdStatsRepository(
    internal val storage: PreferenceStore,
    internal val config: SdkContext,
) {
    /**
     * This lock is not reentrant, so setRevenue and loadStats must not be called while it is held,
     * or they will suspend forever.
     */
    internal val mutex = Mutex()

    private val serializer = AdStatsJson()

    @Volatile
    internal var stats = AdStats()

    /**
     * Snapshot of stats taken just before the latest addRevenue. Its revenue is the fallback when
     * the current revenue is NaN.
     */
    internal var lastStats: AdStats? = null

    suspend fun addRevenue(revenue: Double): Result<Unit> {
        return withContext(config.backgroundDispatcher.value) {
            mutex.withLock {
                val previous = lastStats?.impressionRevenue?.takeUnless { it.isNaN() }
                lastStats = stats
                val currentRevenue = stats.impressionRevenue
                if (currentRevenue.isNaN()) {
                    // When the current revenue is NaN and the previous revenue was 1.5, adding 0.5
                    // gives 2.0. With no usable previous value, a fixed base is added to the
                    // revenue instead.
                    stats = stats.copy(impressionRevenue = previous?.plus(revenue) ?: 0.2 + revenue)
                } else {
                    stats = stats.copy(impressionRevenue = currentRevenue + revenue)
                }
            }
            // Runs after the lock is released and saves whatever stats holds at that moment.
            persistStats(stats)
        }
    }


    internal suspend fun persistStats(stats: AdStats): Result<Unit> {
        return withContext(config.backgroundDispatcher.value) {
            runCatching {
                val json = AdStatsJson.toJson(stats)
                storage.putString("userAdStatData", json.toString())
            }
        }
    }


    suspend fun setRevenue(revenue: Double): Result<Unit> {
        return withContext(config.backgroundDispatcher.value) {
            runCatching {
                mutex.withLock {
                    stats = stats.copy(impressionRevenue = revenue)
                }
            }
        }
    }


    /**
     * Does not save or clear lastStats, and it runs on the caller's dispatcher.
     */
    suspend fun resetStats() {
        mutex.withLock { stats = AdStats() }
    }

    suspend fun loadStats(): Result<Unit> {
        return withContext(config.backgroundDispatcher.value) {
            runCatching {
                val rawData = storage.getString("userAdStatData", null)
                if (rawData != null) {
                    val parsed = AdStatsJson.fromJson(JSONObject(rawData))
                    if (parsed!=null) {
                        // Only the impression revenue is restored. A missing key or a null parse
                        // result leaves stats unchanged and still reports success.
                        setRevenue(parsed.impressionRevenue)
                    }
                }
            }.onFailure { e: Throwable ->
                if (e is CancellationException) throw e
            }
        }
    }
}

/**
 * The data-class copy of [AdStats]: each field not named keeps its value.
 */
internal fun AdStats.copy(
    requestCount: Long = this.requestCount,
    fillCount: Long = this.fillCount,
    impressionCount: Long = this.impressionCount,
    fillRevenue: Double = this.fillRevenue,
    impressionRevenue: Double = this.impressionRevenue,
) = AdStats.copy(this, requestCount, fillCount, impressionCount, fillRevenue, impressionRevenue, 0)
