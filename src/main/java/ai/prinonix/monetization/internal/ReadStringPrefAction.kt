/*
 * Reads a String preference by key, or the given default, which may be null.
 */
package ai.prinonix.monetization.internal

internal class ReadStringPrefAction(private val prefs: SharedPrefsStore, private val key: String, private val defaultValue: String?) {
    suspend operator fun invoke() = prefs.prefs.value.getString(key, defaultValue)
}
