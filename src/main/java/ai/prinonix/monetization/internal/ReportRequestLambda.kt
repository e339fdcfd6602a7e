package ai.prinonix.monetization.internal

import kotlinx.coroutines.CoroutineScope

internal class ReportRequestLambda(
    private val request: MediationManager,
) : suspend (CoroutineScope) -> ConsentSettings {
    override suspend fun invoke(scope: CoroutineScope): ConsentSettings {
        // The first provider that returns non-null data is used; if none does, both fields are
        // empty strings.
        val mediationProvider = request.mediationProviders.firstNotNullOfOrNull {
            it.getMediationData(request.context.appContext)
        } ?: StringPair("", "")
        return ConsentSettings(
            "1.6.2",
            request.publisherId.get(),
            mediationProvider.first,
            mediationProvider.second,
            request.dataCollectionOnly)
    }
}
