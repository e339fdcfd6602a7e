/*
 * Builds a fresh AdConfigService from the owner's current container value and dispatchers on each
 * call.
 */
package ai.prinonix.monetization.internal

internal class AdConfigServiceFactory(
    private val owner: AdManager,
) : () -> AdConfigService {
    override fun invoke(): AdConfigService = AdConfigService(
        dependencies = owner.container.value,
        dispatchers = owner.dispatchers,
    )
}
