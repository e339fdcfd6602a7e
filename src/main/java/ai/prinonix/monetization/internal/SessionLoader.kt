/*
 * Builds a SessionState by running six collectors one after another, each on the background
 * dispatcher of the service it reads; each withContext suspends until its collector finishes, so
 * collection is sequential rather than parallel.
 */
package ai.prinonix.monetization.internal

import kotlinx.coroutines.withContext

internal class SessionLoader(
    private val container: ServiceBundle
) {
    suspend fun load(): SessionState {
        val sessionInfo = withContext(
            container.services.sessionCounter.value.dispatchers.backgroundDispatcher.value
        ) { SessionInfoBuilder(container.services.sessionCounter.value)() }

        val appInfo = withContext(
            container.services.installReferrer.value.dispatchers.backgroundDispatcher.value
        ) { InfoCollectorTask(container.services.installReferrer.value)() }
        val deviceInfo = withContext(
            container.services.deviceInfoProvider.value.dispatchers.backgroundDispatcher.value
        ) { DeviceInfoCollector(container.services.deviceInfoProvider.value).collect() }
        val userInfo = withContext(
            container.services.userIdProvider.value.dispatchers.backgroundDispatcher.value
        ) { UserInfoCollector(container.services.userIdProvider.value)() }
        // Here the collector object itself is passed as the withContext block, so SdkInfoCollector
        // and ConsentParamsCollector must be suspend functions with a CoroutineScope receiver.
        val sdkInfo = withContext(
            container.services.mediationManager.value.dispatchers.backgroundDispatcher.value,
            SdkInfoCollector(container.services.mediationManager.value)
        )
        val consentState = withContext(
            container.services.consentManager.value.dispatchers.backgroundDispatcher.value,
            ConsentParamsCollector(container.services.consentManager.value)
        )
        // sessionId is not supplied, so each load produces a fresh random UUID.
        return SessionState(
            session = sessionInfo,
            app = appInfo,
            device = deviceInfo,
            user = userInfo,
            sdk = sdkInfo,
            regs = consentState
        )
    }
}
