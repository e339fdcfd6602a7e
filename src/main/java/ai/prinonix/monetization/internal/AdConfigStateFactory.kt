package ai.prinonix.monetization.internal

public object AdConfigStateFactory : () -> Any {
    override fun invoke(): Any {
        // Each call returns a new AdConfigStore instance, not a shared one.
        return AdConfigStore()
    }
}
