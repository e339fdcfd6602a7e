/*
 * Under the repository's mutex, adds one fill and the revenue delta to the in-memory stats and to
 * stats freshly loaded on the background dispatcher, then records the loaded copy as the last
 * stats and persists it.
 */
package ai.prinonix.monetization.internal

import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

internal class LockedStatsUpdate(private val owner: AdStatsRepository, private val delta: Double) {
    suspend fun run() = owner.mutex.withLock {
        owner.stats = owner.stats.copy(
            fillCount = owner.stats.fillCount + 1,
            fillRevenue = owner.stats.fillRevenue + delta,
        )

        val dbStats = withContext(owner.config.backgroundDispatcher.value) {
            owner.entryLoadSuspend()
        }.let { stats ->
            stats.copy(
                fillCount = stats.fillCount + 1,
                fillRevenue = stats.fillRevenue + delta,
            )
        }

        owner.lastStats = dbStats
        owner.persistStats(dbStats)
    }
}
