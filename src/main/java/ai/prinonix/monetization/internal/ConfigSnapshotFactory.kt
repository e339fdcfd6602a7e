/*
 * Packs the config service's dispatchers and dependencies into a new ServiceBundle on each call.
 */
package ai.prinonix.monetization.internal

internal class ConfigSnapshotFactory(
    private val config: AdConfigService,
) : () -> ServiceBundle {
    override fun invoke(): ServiceBundle = ServiceBundle(
        config.dispatchers,
        config.dependencies,
    )
}
