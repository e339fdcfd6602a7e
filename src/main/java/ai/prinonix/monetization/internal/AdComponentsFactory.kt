package ai.prinonix.monetization.internal

internal class AdComponentsFactory(
    private val components: Services,
) : () -> Any {
    override fun invoke(): Any {
        // Each invoke builds a new AdStatsRepository over the shared storage and apiClient.
        return AdStatsRepository(
            storage = components.storage,
            remoteSyncService = components.apiClient,
        )
    }
}
