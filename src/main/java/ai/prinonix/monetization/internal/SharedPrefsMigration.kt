/*
 * Moves values from a legacy SharedPreferences XML file into the service, then clears the old
 * preferences. Loading runs on the background dispatcher, and each entry is rewritten with the put
 * method matching its runtime type.
 */
package ai.prinonix.monetization.internal

import java.io.File
import kotlinx.coroutines.withContext

internal class SharedPrefsMigration(private val owner: AdServiceProxy) {

    suspend fun migrate() {
        val context = owner.config.appContext
        val legacyPrefs = File(
            context.filesDir.parent,
            "shared_prefs/ai.prinonix.monetization.prefs.xml",
        )

        // When the file is absent there is nothing to migrate, so clearing is skipped as well.
        if (!legacyPrefs.exists()) return

        val store = SharedPrefsStore(owner.config, owner.dispatchers)
        val values = withContext(owner.dispatchers.backgroundDispatcher.value) {
            PrefsLoader(store).load()
        }
        for ((key, value) in values) {
            // Values of any other type match no branch and are not copied.
            when (value) {
                is String -> owner.lazyService.value.putString(key, value)
                is Int -> owner.lazyService.value.putInt(key, value)
                is Long -> owner.lazyService.value.putLong(key, value)
                is Float -> owner.lazyService.value.putFloat(key, value)
                is Double -> owner.lazyService.value.putDouble(key, value)
                is Boolean -> owner.lazyService.value.putBoolean(key, value)
            }
        }

        SharedPrefsCleaner.clearPreferences(context)

    }
}
