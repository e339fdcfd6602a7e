package ai.prinonix.monetization.internal

import ai.prinonix.monetization.ValueMap
import java.util.UUID
import java.util.concurrent.atomic.AtomicReference

internal class UserIdProvider(
    internal val config: AdStatsRepository,
    private val storage: PreferenceStore,
    internal val dispatchers: SdkContext,
) {

    // In-memory copy of the user id once it has been read from storage or generated.
    private val userIdRef = AtomicReference<String?>()

    @Volatile
    internal var serverContext: String? = null

    @Volatile
    internal var clientParams: ValueMap? = null

    suspend fun loadUserId(): String? {
        // A cached id returns before any storage read, so later calls skip storage.
        userIdRef.get()?.let { return it }
        storage.getString("userId", null)?.let {
            userIdRef.set(it)
            return it
        }
        return generateUserId()
    }

    // Only the caller that wins the race persists its id; others return the winner's.
    private suspend fun generateUserId(): String? {
        val generated = UUID.randomUUID().toString()
        if (!userIdRef.compareAndSet(null, generated)) {
            return userIdRef.get()
        }
        // Only the compareAndSet winner reaches this write, so a losing caller never persists a
        // competing id.
        storage.putString("userId", generated)
        return generated
    }
}
