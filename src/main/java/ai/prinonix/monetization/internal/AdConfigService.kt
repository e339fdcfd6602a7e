package ai.prinonix.monetization.internal

import ai.prinonix.monetization.AdType
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.withContext

internal class AdConfigService(
  private val dependencies: Services,
  private val dispatchers: SdkContext
) {
  /**
   * Supervisor job keeps one failed child from cancelling the whole scope.
   */
  private val job = SupervisorJob()
  private val scope =
    CoroutineScope(CoroutineName("AdConfigService") + job + dispatchers.defaultDispatcher)
  private val client by lazy(ConfigSnapshotFactory(this))

  suspend fun fetchConfig(
    requestTimeout: AdFetcher,
    intervalConfig: ParamsHolder,
    currentSchedule: AdType,
    defaultSchedule: AdSchedule
  ): AdSchedule {
    Logger2.logDebug("AdConfigService", AdConfigUpdateStartMessage(currentSchedule))
    val snapshotSchedule =
      withContext(dispatchers.mainDispatcher) {
        // Falls back to defaultSchedule when none is stored for this type.
        intervalConfig.schedules[currentSchedule] ?: defaultSchedule
      }
    val request =
      withContext(client.sdkContext.defaultDispatcher) {
        client.createRequest(AdPlacement(currentSchedule))
      }
    val configResult = requestTimeout.fetchAd(request)
    Logger2.logDebug("AdConfigService", AdConfigUpdateResultMessage(currentSchedule, configResult))
    val config = configResult.getOrNull()
    // A failed fetch returns the current schedule and skips the merge.
    if (config == null) {
      Logger2.logDebug("AdConfigService", NoConfigMessage(currentSchedule))
      return snapshotSchedule
    }
    // Example: fetched 0 ms with current 5000 ms keeps 5000 ms.
    val timeout = config.key.timeout
    // A zero timeout in the fetched config falls back to the current one
    val keySchedule =
      AdSchedule(
        config.key.providerId, if (timeout.inWholeMilliseconds == 0L) snapshotSchedule.timeout
        else timeout, config.key.bannerSizes
      )
    // Merge runs on the main dispatcher, like the schedule read.
    withContext(dispatchers.mainDispatcher) {
      MergeAdConfigAction(intervalConfig, keySchedule, this@AdConfigService, currentSchedule, config).run()
    }
    Logger2.logDebug("AdConfigService", AdConfigMergedMessage(currentSchedule))
    return keySchedule
  }
}
