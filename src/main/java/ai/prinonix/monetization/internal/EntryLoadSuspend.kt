package ai.prinonix.monetization.internal

import kotlinx.coroutines.withContext

internal suspend fun AdStatsRepository.entryLoadSuspend(): AdStats {
    // Cached snapshot from an earlier read.
    lastStats?.let { return it }

    // Stored AdStats snapshot, if any.
    withContext(config.backgroundDispatcher.value) { userAdStatReader() }?.let { snapshot ->
        lastStats = snapshot
        return snapshot
    }

    // Nothing stored or readable: cache the defaults too, so the next call returns early.
    return AdStats().also { defaults ->
        lastStats = defaults
    }
}
