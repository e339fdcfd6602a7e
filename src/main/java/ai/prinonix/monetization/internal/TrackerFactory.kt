package ai.prinonix.monetization.internal

private class TrackerFactory(
    private val owner: AdTrackerService,
) : () -> AdDataStore {
    /**
     * Each new store shares the tracker service's config and storage.
     */
    override fun invoke(): AdDataStore = AdDataStore(config = owner.config, storage = owner.storage)
}
