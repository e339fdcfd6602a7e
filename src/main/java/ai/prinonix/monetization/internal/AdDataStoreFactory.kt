package ai.prinonix.monetization.internal

internal class AdDataStoreFactory(
    private val owner: AdTrackerService,
) : () -> AdDataStore {
    /**
     * Each new store shares the tracker service's config and dispatchers.
     */
    override fun invoke(): AdDataStore = AdDataStore(owner.config, owner.dispatchers)
}
