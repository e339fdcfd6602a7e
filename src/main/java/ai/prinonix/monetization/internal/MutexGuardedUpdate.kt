/*
 * Records one impression worth delta under the repository mutex: bumps the live stats and the
 * stored snapshot, then caches and persists the latter.
 */
package ai.prinonix.monetization.internal

import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

internal suspend fun AdStatsRepository.mutexGuardedUpdate(delta: Double) =
    mutex.withLock {
        // Local live copy: bump count and revenue.
        stats = stats.copy(
            impressionCount = stats.impressionCount + 1,
            impressionRevenue = stats.impressionRevenue + delta,
        )

        // Persisted snapshot: read, bump, write back.
        val prev = withContext(config.backgroundDispatcher.value) {
            entryLoadSuspend()
        }
        val updated = prev.copy(
            impressionCount = prev.impressionCount + 1,
            impressionRevenue = prev.impressionRevenue + delta,
        )
        // Without this, entryLoadSuspend would keep returning the cached, pre-increment snapshot.
        lastStats = updated
        persistStats(updated)
    }
