package ai.prinonix.monetization.internal

import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.withContext
import kotlin.time.Duration.Companion.days

/**
 * Runs the refresh on the SDK's dispatcher and returns its outcome as a [Result].
 */
internal class ConfigRefresher(
    val api: AppContextHolder,
    val storage: PreferenceStore,
    val dispatchers: SdkContext,
) {
    val pending = AtomicReference<String?>()

    /**
     * Runs on the main dispatcher, not a background one.
     */
    suspend fun refresh(): Result<String> = runCatching {
        withContext(dispatchers.mainDispatcher.value) {
            UserAgentReader(this@ConfigRefresher)()
        }
    }

    companion object {
        /**
         * 30 days is 30 × 86,400,000 = 2,592,000,000 ms, which is beyond Int range, so this is a
         * Long.
         */
        val CACHE_TTL_MS = 30.days.inWholeMilliseconds
        const val DEFAULT_FLAGS = 0
    }
}
