package ai.prinonix.monetization.internal

internal class UserIdProviderFactory(private val owner: Services) : kotlin.jvm.functions.Function0<UserIdProvider> {
    /**
     * Each invoke builds a new UserIdProvider from owner.revenueTracker.value at call time.
     */
    override fun invoke(): UserIdProvider = UserIdProvider(owner.revenueTracker.value, owner.storage, owner.dispatchers)
}
