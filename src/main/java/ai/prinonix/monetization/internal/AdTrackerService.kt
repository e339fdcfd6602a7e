/*
 * Holds a named coroutine scope on the compute dispatcher, two lazily built collaborators, a
 * thread-safe listener list and a per-AdType pending map, and a helper that retries failing work
 * with backoff.
 */
package ai.prinonix.monetization.internal

import ai.prinonix.monetization.AdType
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

internal class AdTrackerService(
    internal val config: AppContextHolder,
    internal val components: Services,
    internal val dispatchers: SdkContext
) {
    /**
     * Elements of dispatchers.computeDispatcher.value replace same-keyed ones to their left, including this
     * SupervisorJob.
     */
    internal val scope = CoroutineScope(CoroutineName("AdTrackerService") + SupervisorJob() + dispatchers.computeDispatcher.value)

    internal val dispatcherLazy = lazy(AdDataStoreFactory(this))

    internal val trackerLazy by lazy { ComponentHolder(dispatchers, components) }

    internal val listeners = CopyOnWriteArrayList<AdRequestRecord>()

    /**
     * Holds at most one record per AdType, and a put for the same type replaces the earlier one.
     */
    internal val pending = ConcurrentHashMap<AdType, AdRequestRecord>()

    var currentJob: AdLoader? = null

    // Repeats the action until it succeeds, doubling the wait from 5 seconds up to 2 minutes.
    suspend fun trackWithRetry(tag: String, action: suspend () -> Result<*>) {
        // The waits are 5s, 10s, 20s, 40s and 80s, then 120s for every later failure; there is no
        // attempt limit, so the loop ends only on success or when cancellation interrupts delay.
        var delay = 5.seconds
        var result = action()
        while (result.isFailure) {
            Logger.debug("AdTrackerService", RetryAttemptMessage(tag, delay))
            kotlinx.coroutines.delay(delay)
            delay = (delay * 2).coerceAtMost(2.minutes)
            result = action()
        }
    }
}
