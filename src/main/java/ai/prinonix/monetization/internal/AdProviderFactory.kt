package ai.prinonix.monetization.internal

internal class AdProviderFactory(private val module: AdManager) : () -> ServiceBundleCopy {
    override fun invoke(): ServiceBundleCopy {
        // container.value is read at invoke time, not at construction.
        return ServiceBundleCopy(module.dispatchers, module.container.value)
    }
}
