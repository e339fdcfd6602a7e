package ai.prinonix.monetization.internal

import ai.prinonix.monetization.AdType

import kotlinx.coroutines.delay

/**
 * Periodic retry loop for ad-config fetches.
 *
 * Logs the start, then calls [AdConfigService.fetchConfig] and waits the
 * [AdSchedule.timeout] it returns before fetching again, without end.
 */
internal class AdConfigRetryLoop(
    private val service: AdConfigService,
    private val adStore: AdFetcher,
    private val request: ParamsHolder,
    private val adType: AdType,
    private val retryResult: AdSchedule,
    private val configName: String
) {
    /**
     * Never returns normally. Cancelling the calling coroutine interrupts the delay and ends the
     * loop.
     */
    suspend fun run() {
        logDebug("AdConfigService", StartMonitorLog(adType, configName))
        while (true) {
            val input = service.fetchConfig(adStore, request, adType, retryResult)
            // Each fetch's result sets how long to wait before the next fetch.
            delay(input.timeout)
        }
    }
}
