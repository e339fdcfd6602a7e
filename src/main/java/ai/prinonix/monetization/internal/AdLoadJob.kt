/*
 * Builds a tracking request for a loaded ad off the main thread and records it as pending. It then
 * sends the request through the current tracker job with retries.
 */
package ai.prinonix.monetization.internal

import ai.prinonix.monetization.AdData
import ai.prinonix.monetization.AdType
import kotlinx.coroutines.withContext

internal class AdLoadJob(
  private val manager: AdTrackerService,
  private val adType: AdType,
  private val data: AdData
) {
  suspend fun run() {
    val ctx = manager.trackerLazy
    val request =
      withContext(ctx.dispatchers.computeDispatcher.value) {
        AdRequestBuilder(ctx, AdPlacement(adType), data).build()
      }
    // This replaces any earlier pending request for the same type, and AdReloadJob later takes it
    // from here.
    manager.pending[adType] = request
    val job = manager.currentJob
    if (job == null) {
      // No tracker yet: queue the ad until one is available
      manager.listeners += request
      return
    }
    manager.trackWithRetry("Track ad loaded") {
      job.loadDefault(request)
    }
  }
}
