/*
 * Creates a new SecureStore on each call, backed by the prefs file for the proxy's app context.
 */
package ai.prinonix.monetization.internal

internal class SecureStoreFactory(private val holder: AdServiceProxy) : () -> SecureStore {
    override fun invoke(): SecureStore = SecureStore(
        file = PrefsFileProvider.getPrefsFile(holder.config.appContext),
        dispatchers = holder.dispatchers,
    )

}
