package ai.prinonix.monetization.internal

internal class MediationManagerFactory(private val components: Services) : Function0<MediationManager> {
    /**
     * Each call builds a new MediationManager from components' context and dispatchers.
     */
    override fun invoke(): MediationManager = MediationManager(components.context, components.dispatchers)
}
