package ai.prinonix.monetization.internal

internal class ServiceComponentsFactory(private val components: Services) : Function0<MediationManager> {
    /**
     * Each call builds a new MediationManager from components' config and apiClient.
     */
    override fun invoke(): MediationManager = MediationManager(components.config, components.apiClient)
}
