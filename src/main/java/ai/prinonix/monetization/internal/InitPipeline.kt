package ai.prinonix.monetization.internal

import kotlinx.coroutines.withContext

/**
 * Collects session, app, device, user, SDK and consent data from their
 * providers, one after another, each on its provider's dispatcher.
 *
 * @param dependencies Dependency container for accessing services.
 */
internal class InitPipeline(
    private val owner: AdPlacement,
    private val dependencies: ServiceBundle,
) {
    /**
     * Runs the collectors in order.
     *
     * @return AdRequestKey holding the owner and all collected data.
     */
    suspend fun run(): AdRequestKey {
        // Collectors run strictly one after another, so total time is the sum of all six. An
        // exception in any collector stops the rest, and no key is returned.
        val sessionData = withContext(
            dependencies.services.sessionCounter.value.dispatchers.backgroundDispatcher.value
        ) { SessionInfoBuilder(dependencies.services.sessionCounter.value)() }
        val appData = withContext(
            dependencies.services.installReferrer.value.dispatchers.backgroundDispatcher.value
        ) { InfoCollectorTask(dependencies.services.installReferrer.value)() }
        val userData = withContext(
            dependencies.services.deviceInfoProvider.value.dispatchers.backgroundDispatcher.value
        ) { DeviceInfoCollector(dependencies.services.deviceInfoProvider.value).collect() }
        val deviceData = withContext(
            dependencies.services.userIdProvider.value.dispatchers.backgroundDispatcher.value
        ) { UserInfoCollector(dependencies.services.userIdProvider.value)() }
        // Each dispatcher is read from the same provider that the collector then receives.
        val sdkData = withContext(dependencies.services.mediationManager.value.dispatchers.backgroundDispatcher.value,
            SdkInfoCollector(
                dependencies.services.mediationManager.value
            )
        )
        val consent = withContext(dependencies.services.consentManager.value.dispatchers.backgroundDispatcher.value,
            ConsentParamsCollector(
                dependencies.services.consentManager.value
            )
        )

        // Arguments are positional, so their order must match the parameter order of AdRequestKey.
        return AdRequestKey(owner, sessionData, appData, userData, deviceData, sdkData, consent)
    }
}
