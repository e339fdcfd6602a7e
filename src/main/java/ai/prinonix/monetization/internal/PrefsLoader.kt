/*
 * Returns a snapshot of all stored preferences, dropping entries whose value is null.
 */
package ai.prinonix.monetization.internal

internal class PrefsLoader(private val store: SharedPrefsStore) {
  suspend fun load(): Map<String, Any> {
    return store.prefs.value.all.filterValues { it != null }.mapValues { it.value as Any }
  }
}
