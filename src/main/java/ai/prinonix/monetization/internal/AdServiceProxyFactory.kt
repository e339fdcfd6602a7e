/*
 * Builds a fresh AdServiceProxy per call from the manager's context and dispatchers.
 */
package ai.prinonix.monetization.internal

internal class AdServiceProxyFactory(private val params: AdManager) : () -> AdServiceProxy {
    override fun invoke(): AdServiceProxy {
        return AdServiceProxy(params.context, params.dispatchers)
    }
}
