/*
 * Builds Services from the manager's context, its dispatchers and its storage value.
 */
package ai.prinonix.monetization.internal

internal class ServicesFactory(
    private val manager: AdManager,
) : () -> Services {
    override fun invoke(): Services =
        Services(manager.context, manager.dispatchers, manager.storage.value)
}
