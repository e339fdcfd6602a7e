package ai.prinonix.monetization.internal

import ai.prinonix.monetization.AdData
import ai.prinonix.monetization.AdType
import kotlinx.coroutines.launch

/**
 * Records the ad's positive price as revenue unless the user is ad-free,
 * then launches the follow-up job on the event tracker's scope.
 */
internal class AdLoadFlow(
    private val owner: AdManager,
    private val ad: AdData,
    private val adType: AdType,
) {
    suspend fun run() {
        if (!owner.isAdFree()) {
            // A null price records nothing. Zero or negative prices are skipped, so only positive
            // revenue is added.
            ad.price?.let { price ->
                val rate = price.toDouble()
                if (rate > 0) {
                    owner.container.value.revenueTracker.value.mutexGuardedUpdate(rate)
                }
            }
        }
        // Launched on the tracker's scope, so run returns without waiting for the reload job.
        owner.eventTracker.scope.launch {
            AdReloadJob(owner.eventTracker, adType, ad).run()
        }
    }
}
