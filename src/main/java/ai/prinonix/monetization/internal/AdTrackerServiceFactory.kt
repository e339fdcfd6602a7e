/*
 * Creates a new AdTrackerService from the owner's context, container value and dispatchers on each
 * call.
 */
package ai.prinonix.monetization.internal

internal class AdTrackerServiceFactory(
    private val owner: AdManager,
) : () -> AdTrackerService {
    override fun invoke(): AdTrackerService = AdTrackerService(
        config = owner.context,
        components = owner.container.value,
        dispatchers = owner.dispatchers,
    )
}
