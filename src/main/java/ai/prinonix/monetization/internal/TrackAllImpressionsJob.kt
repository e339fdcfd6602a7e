/*
 * Loads the pending ads on the background dispatcher, then starts one tracking coroutine per ad in
 * the caller's scope, each wrapped in trackWithRetry. Each coroutine loads the ad unit and saves
 * the ad only when that load succeeds. The function returns once all coroutines are started, not
 * when they finish.
 */
package ai.prinonix.monetization.internal

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

internal class TrackAllImpressionsJob(
    private val tracker: AdTrackerService,
    private val loader: AdLoader,
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        val store = tracker.dispatcherLazy.value
        val pending = withContext(store.dispatchers.backgroundDispatcher.value) { PendingAdsLoader(store)() }
        // Each pending ad is tracked in its own coroutine; the deferred results are not awaited.
        pending
            .map { store ->
                scope.async {
                    tracker.trackWithRetry("Track ad impression") {
                        val result = loader.loadAdUnit(store)
                        // A failed load skips saveAd, and its failed result is handed back to
                        // trackWithRetry.
                        if (result.isSuccess) {
                            tracker.dispatcherLazy.value.saveAd(store)
                        }
                        result
                    }
                }
            }
    }
}
