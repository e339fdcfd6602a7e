/*
 * Waits a random delay, then moves the SDK from INITIALIZATION to INITIALIZED and notifies the
 * queued init listeners once.
 */
package ai.prinonix.monetization.internal

import kotlin.random.Random
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.delay

internal class InitRetryTask(private val sdk: AdManager) {

    suspend fun execute() {
        // The delay is uniform between 2 and 4 seconds with the upper bound excluded; for example,
        // 2.75 s becomes a 2750 ms delay.
        val delayDuration = Random.nextDouble(2.0, 4.0).toDuration(DurationUnit.SECONDS)
        logDebug("", WaitDelayMessage(delayDuration.inWholeMilliseconds))
        delay(delayDuration.inWholeMilliseconds)

        // Only the INITIALIZATION to INITIALIZED transition notifies. In any other state the
        // init listeners stay queued and the state is logged.
        if (sdk.state.compareAndSet(
                InitState.INITIALIZATION,
                InitState.INITIALIZED
            )
        ) {
            logDebug("") { InitCompletedMessage() }
            // Listeners are copied and cleared under the lock and then called outside it, so
            // callbacks run without holding the lock.
            val listeners = synchronized(sdk.lock) {
                val copy = sdk.initListeners.toList()
                sdk.initListeners.clear()
                copy
            }
            listeners.forEach { listener ->
                listener.onInitCompleted()
            }
        } else {
            logDebug("") { "Init finished with state: ${sdk.state.get()}" }
        }
    }
}
