/*
 * When invoked as a suspend action, stores one int preference under the key given at construction.
 */
package ai.prinonix.monetization.internal

import kotlinx.coroutines.CoroutineScope

internal class SaveIntPrefAction(
    private val prefs: SharedPrefsStore,
    private val key: String,
    private val value: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val editor = prefs.prefs.value.edit()
        editor.putInt(key, value)
        // apply queues the write to disk without waiting for it to finish.
        editor.apply()
    }
}
