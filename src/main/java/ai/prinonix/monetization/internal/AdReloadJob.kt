/*
 * Rebuilds the tracking request after a reload and stores it on the background dispatcher. If a
 * tracker job exists, it launches impression tracking. When the pending request matches the new
 * data apart from price, the earlier session and user state is kept. Otherwise the fresh request
 * is used and a warning is logged.
 */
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
    // The pending entry is removed, so a second reload without a new load finds null and takes the
    // mismatch branch.
    val current = manager.pending.remove(adType)
    val previousData = current?.adData
    val ctx = manager.trackerLazy
    val request =
      withContext(ctx.dispatchers.computeDispatcher.value) {
        AdRequestBuilder(ctx, AdPlacement(adType), data).build()
      }
    val reloaded =
      if (current != null && previousData != null && previousData.equalsIgnorePrice(data)) {
        // Same ad as before: keep its earlier state, take both adStats from the new request
        val mergedSession = current.session.copy(adStat = request.session.adStat)
        // Keeps userId, clientParams and serverContext from the earlier request; adStat comes from the new request.
        val mergedUser =
          request.user
            .copy(userId = current.user.userId)
            .copy(
              clientParams = current.user.clientParams, serverContext = current.user.serverContext,
              adStat = request.user.adStat
            )
        current.copy(session = mergedSession, user = mergedUser, adData = data)
      } else {
        LogWriter.logWarn("AdTrackerService", { ImpressionMismatchMessage().toString() }, 2)
        request
      }
    val store = manager.dispatcherLazy.value
    withContext(store.dispatchers.backgroundDispatcher.value) { store.storeAd(reloaded) }
    // Without a tracker job, the ad stays stored but no impression tracking starts.
    val job = manager.currentJob ?: return
    manager.scope.launch {
      TrackAllImpressionsJob(manager, job)(this)
    }
  }
}
