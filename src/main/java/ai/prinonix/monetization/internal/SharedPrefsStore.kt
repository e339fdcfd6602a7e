/*
 * Implements PreferenceStore over one Android SharedPreferences instance that is created lazily
 * through PrefsProvider. Every read and write switches to the SDK's background dispatcher, so
 * callers may use the store from any coroutine. Writes use apply(), which updates the in-memory
 * values at once and saves them to disk asynchronously. Long reads are delegated to
 * ReadLongPrefAction.
 */
package ai.prinonix.monetization.internal

import android.content.SharedPreferences

import kotlinx.coroutines.withContext

internal class SharedPrefsStore(
    val config: AppContextHolder,
    private val dispatchers: SdkContext,
) : PreferenceStore {
    /**
     * The preferences are created on first access, and any first access made through this class's
     * methods happens on the background dispatcher.
     */
    internal val prefs: Lazy<SharedPreferences> = lazy(PrefsProvider(this))

    override suspend fun putString(key: String, value: String?) = withContext(dispatchers.backgroundDispatcher.value) {
        prefs.value.edit().putString(key, value).apply()
    }

    override suspend fun getString(key: String, defaultValue: String?) = withContext(dispatchers.backgroundDispatcher.value) {
        // orEmpty turns a null result into "", so a missing key with a null default returns ""
        // rather than null.
        prefs.value.getString(key, defaultValue).orEmpty()
    }

    override suspend fun getLong(key: String) = withContext(dispatchers.backgroundDispatcher.value) {
        ReadLongPrefAction(this@SharedPrefsStore, key)()
    }

    override suspend fun putBoolean(key: String, value: Boolean) = withContext(dispatchers.backgroundDispatcher.value) {
        prefs.value.edit().putBoolean(key, value).apply()
    }

    /**
     * The value is narrowed to Float, so a Double such as 0.1 is stored only to about seven
     * significant digits.
     */
    override suspend fun putDouble(key: String, value: Double) = putFloat(key, value.toFloat())

    override suspend fun putFloat(key: String, value: Float) = withContext(dispatchers.backgroundDispatcher.value) {
        prefs.value.edit().putFloat(key, value).apply()
    }

    override suspend fun putInt(key: String, value: Int) = withContext(dispatchers.backgroundDispatcher.value) {
        prefs.value.edit().putInt(key, value).apply()
    }

    override suspend fun putLong(key: String, value: Long) = withContext(dispatchers.backgroundDispatcher.value) {
        prefs.value.edit().putLong(key, value).apply()
    }

    override suspend fun remove(key: String) = withContext(dispatchers.backgroundDispatcher.value) {
        prefs.value.edit().remove(key).apply()
    }
}
