/*
 * Builds a UserInfo from the provider's user id, with null turned into an empty string, plus its
 * client params, server context and stats. The stats are read through the storage runner on the
 * background dispatcher.
 */
package ai.prinonix.monetization.internal

import kotlinx.coroutines.withContext

internal class UserInfoCollector(private val owner: UserIdProvider) {
    suspend operator fun invoke(): UserInfo {
        val userId = owner.loadUserId().orEmpty()
        val clientParams = owner.clientParams
        val serverContext = owner.serverContext
        val stats = withContext(owner.config.config.backgroundDispatcher.value) { LockedStorageRunner(owner.config).run() }
        return UserInfo(userId, clientParams, serverContext, stats)
    }
}
