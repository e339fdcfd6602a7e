/*
 * Supplies a new AdConfigStore on each invoke, with no caching.
 */
package ai.prinonix.monetization.internal

public object AdConfigStoreFactory : () -> AdConfigStore {
    override fun invoke(): AdConfigStore {
        return AdConfigStore()
    }
}
