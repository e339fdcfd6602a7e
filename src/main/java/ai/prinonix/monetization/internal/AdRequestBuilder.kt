/*
 * Builds one AdRequestRecord from a fresh random UUID, the given placement and ad data, and six
 * blocks of context gathered from the owner's services. These are session, app, device, user, SDK
 * and consent data. Each block is collected on the background dispatcher of the service it reads
 * from. AdFileDeleter later uses the UUID as a file name, so every build yields a distinct set of
 * impression files.
 */
package ai.prinonix.monetization.internal

import ai.prinonix.monetization.AdData

import java.util.UUID

import kotlinx.coroutines.withContext

internal class AdRequestBuilder(
    private val owner: ComponentHolder,
    private val request: AdPlacement,
    private val adData: AdData,
) {

    /**
     * The withContext calls are suspending arguments, so they run one after another in the order
     * written, not in parallel. A failure in any collector ends the build with no record. The
     * build suspends the caller until all six collectors have finished.
     */
    suspend fun build(): AdRequestRecord {
        return AdRequestRecord(
            requestId = UUID.randomUUID(),
            placement = request,
            session = withContext(
                owner.services.sessionCounter.value.dispatchers.backgroundDispatcher.value,
            ) { SessionInfoBuilder(owner.services.sessionCounter.value)() },
            app = withContext(
                owner.services.installReferrer.value.dispatchers.backgroundDispatcher.value,
            ) { InfoCollectorTask(owner.services.installReferrer.value)() },
            device = withContext(
                owner.services.deviceInfoProvider.value.dispatchers.backgroundDispatcher.value,
            ) { DeviceInfoCollector(owner.services.deviceInfoProvider.value).collect() },
            user = withContext(
                owner.services.userIdProvider.value.dispatchers.backgroundDispatcher.value,
            ) { UserInfoCollector(owner.services.userIdProvider.value)() },
            sdk = withContext(
                owner.services.mediationManager.value.dispatchers.backgroundDispatcher.value,
                SdkInfoCollector(owner.services.mediationManager.value),
            ),
            adData = adData,
            regs = withContext(
                owner.services.consentManager.value.dispatchers.backgroundDispatcher.value,
                ConsentParamsCollector(owner.services.consentManager.value),
            ),
        )
    }
}
