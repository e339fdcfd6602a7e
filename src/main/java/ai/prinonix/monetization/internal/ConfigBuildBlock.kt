package ai.prinonix.monetization.internal

import kotlinx.coroutines.withContext

internal class ConfigBuildBlock(private val owner: UserIdProvider) {
    suspend operator fun invoke(): RequestKey {
        val userId = owner.loadUserId().orEmpty()
        val valueMap = owner.valueMap
        val sdkUserId = owner.userId
        // Only the storage stats are read on the background dispatcher; the other values come from
        // the caller's context.
        val stats = withContext(owner.config.config.backgroundDispatcher.value) { LockedStorageRunner(owner.config).run() }
        return RequestKey(userId, valueMap, sdkUserId, stats)
    }
}
