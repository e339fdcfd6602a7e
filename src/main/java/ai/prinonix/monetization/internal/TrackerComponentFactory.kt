package ai.prinonix.monetization.internal

private class TrackerComponentFactory(
    private val owner: AdManager,
) : () -> AdTrackerService {
    /**
     * Reads owner.container.value on every call, so each call builds a new tracker service.
     */
    override fun invoke(): AdTrackerService = AdTrackerService(
        eventSink = owner.context,
        networkService = owner.container.value,
        dispatchers = owner.dispatchers,
    )
}
