/*
 * Runs the shared-preferences migration on the background dispatcher, swallowing any Throwable so
 * a failed migration doesn't propagate out of startup.
 */
package ai.prinonix.monetization.internal

import kotlinx.coroutines.withContext

@Suppress("TooGenericExceptionCaught")
internal suspend fun AdServiceProxy.startup() {
    try {
        withContext(dispatchers.backgroundDispatcher.value) {
            SharedPrefsMigration(this@startup).migrate()
        }
    } catch (t: Throwable) {
        // Failures are ignored.
    }
}
