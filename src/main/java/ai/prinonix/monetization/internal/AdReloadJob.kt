package ai.prinonix.monetization.internal

import ai.prinonix.monetization.AdData
import ai.prinonix.monetization.AdType
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class AdReloadJob(
  private val manager: AdTrackerService,
  private val adType: AdType,
  private val data: AdData
) {
  suspend fun run() {
    // Removing first consumes the pending entry even when the new data does not match.
    val current = manager.pending.remove(adType)
    val previousData = current?.adData
    val ctx = manager.trackerLazy
    val request =
      withContext(ctx.dispatchers.computeDispatcher.value) {
        AdRequestBuilder(ctx, AdPlacement(adType), data).build()
      }
    // A price-only change keeps the earlier state; anything else stores the fresh request.
    val reloaded =
      if (current != null && previousData != null && previousData.equalsIgnorePrice(data)) {
        // Same ad as before: keep its earlier state, take both adStats from the new request
        val mergedConfig = current.config.copy(adStat = request.config.adStat)
        // Keeps userId, clientParams and serverContext from the earlier session; adStat comes from the new request.
        val mergedSession =
          request.session
            .copy(userId = current.session.userId)
            .copy(
              clientParams = current.session.clientParams, serverContext = current.session.serverContext,
              adStat = request.session.adStat
            )
        current.copy(config = mergedConfig, session = mergedSession, adData = data)
      } else {
        LogWriter.logWarn("AdTrackerService", { ImpressionMismatchMessage().toString() }, 2)
        request
      }
    val store = manager.dispatcherLazy.value
    withContext(store.dispatchers.backgroundDispatcher.value) { store.storeAd(reloaded) }
    // Flush only runs when a tracker job exists.
    val job = manager.currentJob ?: return
    manager.scope.launch {
      TrackAllImpressionsJob(manager, job)(this)
    }
  }
}
