/*
 * Reads a stored Long preference by key, returning 0 when absent.
 */
package ai.prinonix.monetization.internal

internal class ReadLongPrefAction(
    private val prefs: SharedPrefsStore,
    private val key: String,
) {
    suspend operator fun invoke(): Long = prefs.prefs.value.getLong(key, 0L)
}
