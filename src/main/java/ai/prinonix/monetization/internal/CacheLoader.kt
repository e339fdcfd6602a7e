/*
 * Reloads owner.values from the store file, which holds a JSON object of encoded keys and values;
 * each pair is decoded through SecureStore.decodeValue, and the resulting map replaces the old one
 * under owner.lock.
 */
package ai.prinonix.monetization.internal

import kotlinx.coroutines.sync.withLock
import org.json.JSONObject

internal class CacheLoader(private val owner: SecureStore) {

    suspend operator fun invoke() {
        if (owner.file.exists()) {
            // Parsing runs outside the lock; a blank file yields an empty map, and any exception
            // while reading, parsing or decoding is logged and likewise yields an empty map.
            val parsed: Map<String, Any> = runCatching {
                val raw = owner.file.readText(Charsets.UTF_8)
                if (raw.isBlank()) {
                    emptyMap()
                } else {
                    val json = JSONObject(raw)
                    buildMap {
                        val keys = json.keys()
                        while (keys.hasNext()) {
                            val encodedKey = keys.next()
                            val encodedValue = json.getString(encodedKey)
                            // The entry key is decoded with the stored value's length, the value with the decoded key.
                            val key = SecureStore.decodeValue(encodedValue.length.toString(), encodedKey) as? String
                                ?: continue
                            // A pair whose key or value fails to decode is skipped alone, keeping
                            // the rest of the entries.
                            val value = SecureStore.decodeValue(key, encodedValue) ?: continue
                            put(key, value)
                        }
                    }
                }
            }.getOrElse { error ->
                val targetKey = "OfStorage"
                LogWriter.logError(targetKey, { error.stackTraceToString() }, 2)
                emptyMap()
            }
            owner.lock.withLock {
                owner.values = parsed
            }
        } else {
            owner.lock.withLock {
                owner.values = emptyMap()
            }
        }
    }
}
