package ai.prinonix.monetization.internal

internal class ServiceFactory(private val components: Services) : Function0<SessionCounter> {
    /**
     * configParser.value is read on each call, not when the factory is built.
     */
    override fun invoke() = SessionCounter(
        statsDao = components.configParser.value,
        sharedPrefs = components.storage,
        apiClient = components.apiClient
    )
}
