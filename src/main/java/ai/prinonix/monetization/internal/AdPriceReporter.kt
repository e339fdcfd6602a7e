/*
 * Records a loaded ad. When the SDK is not ad-free and the price is above zero, it adds the price
 * to revenue stats under a lock. It then always launches a load event on the tracker scope.
 */
package ai.prinonix.monetization.internal

import ai.prinonix.monetization.AdData
import ai.prinonix.monetization.AdType
import kotlinx.coroutines.launch

internal class AdPriceReporter(
    private val manager: AdManager,
    private val adData: AdData,
    private val adType: AdType
) {
    suspend operator fun invoke() {
        if (!manager.isAdFree()) {
            adData.price?.takeIf { it.toDouble() > 0.0 }?.let {
                LockedStatsUpdate(manager.container.value.revenueTracker.value, it.toDouble()).run()
            }
        }
        manager.eventTracker.scope.launch {
            AdLoadJob(manager.eventTracker, adType, adData).run()
        }
    }
}
