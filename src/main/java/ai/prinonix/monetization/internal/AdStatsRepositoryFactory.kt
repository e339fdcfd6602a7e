package ai.prinonix.monetization.internal

internal class AdStatsRepositoryFactory(
    private val components: Services,
) : () -> AdStatsRepository {
    override fun invoke(): AdStatsRepository {
        // Each invoke builds a new AdStatsRepository over the shared storage and dispatchers.
        return AdStatsRepository(
            storage = components.storage,
            config = components.dispatchers,
        )
    }
}
