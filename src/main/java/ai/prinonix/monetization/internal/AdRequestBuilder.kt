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
     * Each build gets a new random request id; collectors run one after another, each switched
     * onto its own service's dispatcher rather than run in parallel.
     */
    suspend fun build(): AdRequestRecord {
        // Arguments are evaluated in order, so an exception in one collector aborts the build and
        // the later collectors never run.
        return AdRequestRecord(
            requestId = UUID.randomUUID(),
            placement = request,
            config = withContext(
                owner.services.sessionCounter.value.telemetry.dispatcher.value,
                TelemetryCollector(owner.services.sessionCounter.value),
            ),
            network = withContext(
                owner.services.installReferrer.value.dispatchers.dispatcher.value,
                ReferrerScraper(owner.services.installReferrer.value),
            ),
            loader = withContext(
                owner.services.deviceInfo.value.dispatchers.dispatcher.value,
                DeviceInfoCollector(owner.services.deviceInfo.value),
            ),
            session = withContext(
                owner.services.userId.value.dispatchers.dispatcher.value,
                IdentityAccessor(owner.services.userId.value),
            ),
            analytics = withContext(
                owner.services.mediation.value.services.dispatcher.value,
                MediationStatsCollector(owner.services.mediation.value),
            ),
            adData = adData,
            result = withContext(
                owner.services.consent.value.services.dispatcher.value,
                ConsentParamsCollector(owner.services.consent.value),
            ),
        )
    }
}
