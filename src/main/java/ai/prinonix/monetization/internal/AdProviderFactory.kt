package ai.prinonix.monetization.internal

public class AdProviderFactory(private val module: AdManager) : () -> Any {
    override fun invoke(): Any {
        // container.value is read at invoke time, not at construction.
        return ServiceBundleCopy(module.dispatchers, module.container.value)
    }
}
