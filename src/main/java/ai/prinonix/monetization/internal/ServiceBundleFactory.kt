/*
 * Builds a new ServiceBundle on each call from the module's dispatchers and its container value.
 */
package ai.prinonix.monetization.internal

internal class ServiceBundleFactory(private val module: AdManager) : () -> ServiceBundle {
    override fun invoke(): ServiceBundle {
        return ServiceBundle(module.dispatchers, module.container.value)
    }
}
