/*
 * Stores one Boolean preference through apply(), which writes to disk asynchronously and reports
 * no failure.
 */
package ai.prinonix.monetization.internal

internal class WriteBooleanPrefAction(private val prefs: SharedPrefsStore, private val key: String, private val value: Boolean) {
    suspend operator fun invoke() {
        val editor = prefs.prefs.value.edit()
        editor.putBoolean(key, value)
        editor.apply()
    }
}
