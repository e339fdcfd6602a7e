/*
 * Runs the repository's entry load on its background dispatcher while holding its mutex,
 * serializing concurrent loads.
 */
package ai.prinonix.monetization.internal

import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.withLock

internal class LockedStorageRunner(
    private val holder: AdStatsRepository
) {
    suspend fun run() = holder.mutex.withLock {
        withContext(holder.config.backgroundDispatcher.value) { holder.entryLoadSuspend() }
    }
}
