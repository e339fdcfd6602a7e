/*
 * When invoked as a suspend action, stores one float preference under the key given at
 * construction.
 */
package ai.prinonix.monetization.internal

import kotlinx.coroutines.CoroutineScope

internal class SaveFloatPrefAction(
    private val prefs: SharedPrefsStore,
    private val key: String,
    private val value: Float
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val editor = prefs.prefs.value.edit()
        editor.putFloat(key, value)
        // apply queues the write to disk without waiting for it to finish.
        editor.apply()
    }
}
