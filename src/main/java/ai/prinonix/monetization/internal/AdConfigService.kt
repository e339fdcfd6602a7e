/*
 * Refreshes the schedule for one ad type. It reads the held or default schedule, builds a request
 * through a lazily created client, and fetches a config. When a config arrives, it merges the
 * config back into the holder. Reading and merging the holder's extras run on the main dispatcher,
 * and request building runs on the compute dispatcher.
 */
package ai.prinonix.monetization.internal

import ai.prinonix.monetization.AdType
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.withContext

internal class AdConfigService(
  internal val dependencies: Services,
  internal val dispatchers: SdkContext
) {
  /**
   * Because this is a supervisor job, one failing coroutine in scope does not cancel its siblings.
   */
  internal val job = SupervisorJob()
  internal val scope =
    CoroutineScope(CoroutineName("AdConfigService") + job + dispatchers.computeDispatcher.value)
  private val client by lazy(ConfigSnapshotFactory(this))

  suspend fun fetchConfig(
    requestTimeout: AdFetcher,
    intervalConfig: ParamsHolder,
    currentSchedule: AdType,
    defaultSchedule: AdSchedule
  ): AdSchedule {
    logDebug("AdConfigService", AdConfigUpdateStartMessage(currentSchedule))
    val snapshotSchedule =
      withContext(dispatchers.mainDispatcher.value) {
        intervalConfig.extras[currentSchedule] ?: defaultSchedule
      }
    val request =
      withContext(client.dispatchers.computeDispatcher.value) {
        InitPipeline(AdPlacement(currentSchedule), client).run()
      }
    val configResult = requestTimeout.fetchAd(request)
    logDebug("AdConfigService", AdConfigUpdateResultMessage(currentSchedule, configResult))
    val config = configResult.getOrNull()
    if (config == null) {
      logDebug("AdConfigService", NoConfigMessage(currentSchedule))
      // A missing or failed config leaves the caller with the schedule read before the fetch,
      // unchanged.
      return snapshotSchedule
    }
    val timeout = config.key.timeout
    // A zero timeout in the fetched config falls back to the current one
    val keySchedule =
      AdSchedule(
        config.key.type, if (timeout.inWholeMilliseconds == 0L) snapshotSchedule.timeout
        else timeout, config.key.sources
      )
    withContext(dispatchers.mainDispatcher.value) {
      // This merge runs only after a config was fetched, and it receives the adjusted schedule,
      // not the raw fetched key.
      MergeAdConfigAction(intervalConfig, keySchedule, this@AdConfigService, currentSchedule, config)()
    }
    logDebug("AdConfigService", AdConfigMergedMessage(currentSchedule))
    return keySchedule
  }
}
