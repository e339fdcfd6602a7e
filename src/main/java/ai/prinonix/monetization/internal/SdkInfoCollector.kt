/*
 * Builds the SDK info from the mediation manager: a fixed SDK version, the publisher id, the first
 * mediation provider's data and the data-collection flag.
 */
package ai.prinonix.monetization.internal

import kotlinx.coroutines.CoroutineScope

internal class SdkInfoCollector(
    private val mediationManager: MediationManager,
) : suspend (CoroutineScope) -> SdkInfo {
    override suspend fun invoke(scope: CoroutineScope): SdkInfo {
        // Providers are asked in order and the first non-null pair wins; with none, both parts are
        // empty strings.
        val mediationProvider = mediationManager.mediationProviders.firstNotNullOfOrNull {
            it.getMediationData(mediationManager.context.appContext)
        } ?: StringPair("", "")
        return SdkInfo(
            "1.6.2",
            mediationManager.publisherId.get(),
            mediationProvider.first,
            mediationProvider.second,
            mediationManager.dataCollectionOnly)
    }
}
