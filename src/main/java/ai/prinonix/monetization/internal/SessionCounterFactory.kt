package ai.prinonix.monetization.internal

internal class SessionCounterFactory(private val components: Services) : Function0<SessionCounter> {
    /**
     * revenueTracker.value is read on each call, not when the factory is built.
     */
    override fun invoke() = SessionCounter(
        config = components.revenueTracker.value,
        storage = components.storage,
        dispatchers = components.dispatchers
    )
}
