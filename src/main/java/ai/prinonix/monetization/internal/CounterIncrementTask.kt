/*
 * Under the repository mutex, bumps requestCount both in the in-memory stats and in a copy freshly
 * loaded from disk on the background dispatcher, then records and persists that disk-based copy.
 */
package ai.prinonix.monetization.internal

import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.withLock

internal class CounterIncrementTask(private val store: AdStatsRepository) {
    suspend operator fun invoke() = store.mutex.withLock {
        val currentRealStats = store.stats

        store.stats = currentRealStats.copy(
            requestCount = currentRealStats.requestCount + 1
        )

        val statsOnDisk = withContext(store.config.backgroundDispatcher.value) {
            store.entryLoadSuspend()
        }

        val newStatsToWrite = statsOnDisk.copy(
            requestCount = statsOnDisk.requestCount + 1
        )

        store.lastStats = newStatsToWrite
        store.persistStats(newStatsToWrite)
    }
}
