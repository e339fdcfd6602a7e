package ai.prinonix.monetization.internal

import kotlinx.coroutines.withContext

internal class SessionLoader(
    private val container: ServiceBundle
) {
    /**
     * Steps run one after another, each on its own provider's dispatcher.
     */
    suspend fun load(): SessionState {
        val appInfo = withContext(
            container.settings.sessionCounter.value.telemetry.backgroundDispatcher.value
        ) { AdLoadEventBuilder(container.settings.sessionCounter.value)() }

        val adInfo = withContext(
            container.settings.installReferrer.value.dispatchers.backgroundDispatcher.value
        ) { InfoCollectorTask(container.settings.installReferrer.value)() }
        val deviceInfo = withContext(
            container.settings.deviceInfoProvider.value.dispatchers.backgroundDispatcher.value
        ) { DeviceInfoCollector(container.settings.deviceInfoProvider.value).collect() }
        val responseData = withContext(
            container.settings.userIdProvider.value.dispatchers.backgroundDispatcher.value
        ) { ConfigBuildBlock(container.settings.userIdProvider.value)() }
        val consentSettings = withContext(
            container.settings.mediationManager.value.services.backgroundDispatcher.value,
            ReportRequestLambda(container.settings.mediationManager.value)
        )
        val consentState = withContext(
            container.settings.consentManager.value.services.backgroundDispatcher.value,
            ConsentParamsCollector(container.settings.consentManager.value)
        )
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
