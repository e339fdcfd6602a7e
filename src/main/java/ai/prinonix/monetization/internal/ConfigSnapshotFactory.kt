package ai.prinonix.monetization.internal

/**
 * Each call builds a new bundle from the service's current dispatchers and network service.
 */
private class ConfigSnapshotFactory(
    private val config: AdConfigService,
) : () -> ServiceBundle {
    override fun invoke(): ServiceBundle = ServiceBundle(
        dispatchers = config.dispatchers,
        watchers = config.networkService,
    )
}
