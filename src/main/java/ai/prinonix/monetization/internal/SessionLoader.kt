package ai.prinonix.monetization.internal

import kotlinx.coroutines.withContext

internal class SessionLoader(
    private val container: ServiceBundleCopy
) {
    /**
     * Steps run one after another, each on its own provider's dispatcher.
     */
    suspend fun load(): SessionState {
        val appInfo = withContext(
            container.settings.sessionCounter.value.telemetry.dispatcher.value,
            AdLoadEventBuilder(container.settings.sessionCounter.value)
        )

        val adInfo = withContext(
            container.settings.installReferrer.value.dispatchers.dispatcher.value,
            InfoCollectorTask(container.settings.installReferrer.value)
        )
        val deviceInfo = withContext(
            container.settings.deviceInfoProvider.value.dispatchers.dispatcher.value,
            DeviceInfoCollector(container.settings.deviceInfoProvider.value)
        )
        val responseData = withContext(
            container.settings.userIdProvider.value.dispatchers.dispatcher.value,
            ConfigBuildBlock(container.settings.userIdProvider.value)
        )
        val consentSettings = withContext(
            container.settings.mediationManager.value.services.dispatcher.value,
            ReportRequestLambda(container.settings.mediationManager.value)
        )
        // A non-null coppaFlag wins and preferences are never read.
        val consentState = withContext(container.settings.consentManager.value.services.dispatcher.value) {
            val manager = container.settings.consentManager.value
            ConsentFlags(
                gdprApplies = manager.gdprFlag,
                coppa = manager.coppaFlag ?: run {
                    val prefs = manager.initializer.value
                    // The key is checked first so a missing entry gives null instead of the 0
                    // default.
                    if (prefs.contains("IABTCF_gdprApplies")) {
                        // Only a stored 1 counts as true; any other stored number gives false.
                        prefs.getInt("IABTCF_gdprApplies", 0) == 1
                    } else {
                        null
                    }
                }
            )
        }
        return SessionState(
            userData = appInfo,
            adInfo = adInfo,
            deviceInfo = deviceInfo,
            responseData = responseData,
            consentSettings = consentSettings,
            consentState = consentState
        )
    }
}
