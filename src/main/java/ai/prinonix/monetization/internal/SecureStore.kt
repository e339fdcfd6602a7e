/*
 * Keeps a key-value map in memory, loaded at construction and persisted to a file through a single
 * writer loop. Reads wait for the load and take the mutex, and writes go through MapUpdateJob on
 * the background dispatcher. The companion turns values into type-tagged strings XORed with their
 * key and Base64-encoded, and back.
 */
package ai.prinonix.monetization.internal

import android.util.Base64
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

internal class SecureStore(
    val file: File,
    val dispatchers: SdkContext
) : PreferenceStore {

    private val scope = CoroutineScope(SupervisorJob() + dispatchers.backgroundDispatcher.value)
    /**
     * Conflated, so it holds at most one unconsumed snapshot and a newer map replaces an unwritten
     * older one.
     */
    val pending = Channel<Map<String, Any>>(Channel.CONFLATED)
    val lock = Mutex()

    var values: Map<String, Any> = emptyMap()

    /**
     * Launched during construction, so declaration order matters: scope must already be
     * initialized above this line.
     */
    val loadJob = scope.launch { CacheLoader(this@SecureStore)() }

    init {
        // Runs for the store's lifetime; each received map is copied to a mutable map and fully
        // written before the next is taken.
        scope.launch { for (values in pending) JsonFileWriter(this@SecureStore, values.toMutableMap()).write() }
    }

    override suspend fun putString(key: String, value: String?) = putValue(key, value)
    override suspend fun remove(key: String) = putValue(key, null)
    override suspend fun getString(key: String, default: String?): String? {
        // Waiting here means a read issued before loading finishes sees the loaded data rather
        // than the initial empty map.
        loadJob.join()
        lock.withLock {
            return values[key] as? String ?: default
        }
    }

    override suspend fun getLong(key: String): Long {
        loadJob.join()
        lock.withLock {
            // Missing keys or values of another type, such as an Int stored via putInt, yield 0L.
            return values[key] as? Long ?: 0L
        }
    }

    override suspend fun putInt(key: String, value: Int) = putValue(key, value)
    override suspend fun putLong(key: String, value: Long) = putValue(key, value)
    override suspend fun putFloat(key: String, value: Float) = putValue(key, value)
    override suspend fun putDouble(key: String, value: Double) = putValue(key, value)
    override suspend fun putBoolean(key: String, value: Boolean) = putValue(key, value)

    suspend fun putValue(key: String, value: Any?) {
        withContext(dispatchers.backgroundDispatcher.value) {
            MapUpdateJob(this@SecureStore, value, key).run()
        }
    }

    companion object {
        private fun ByteArray.encodeBase64(): String =
            Base64.encodeToString(this, Base64.NO_PADDING or Base64.NO_WRAP)

        private fun String.decodeBase64(): ByteArray =
            Base64.decode(this, Base64.NO_PADDING or Base64.NO_WRAP)

        private fun obfuscate(input: String, key: String): ByteArray {
            val src = input.toByteArray(Charsets.UTF_8)
            val k = key.toByteArray(Charsets.UTF_8)
            // XORs each byte with the key bytes repeated cyclically; a 5-byte input with a 2-byte
            // key uses key bytes 0, 1, 0, 1, 0.
            return ByteArray(src.size) { i -> (src[i].toInt() xor k[i % k.size].toInt()).toByte() }
        }

        private fun unobfuscate(src: ByteArray, key: String): ByteArray {
            val k = key.toByteArray(Charsets.UTF_8)
            return ByteArray(src.size) { i -> (src[i].toInt() xor k[i % k.size].toInt()).toByte() }
        }

        /**
         * Result is a one-character type tag followed by unpadded Base64 of the XORed toString
         * text; unsupported types are tagged as String.
         */
        fun encodeValue(key: String, value: Any): String {
            val payload = value.toString()
            val obfEnc = obfuscate(payload, key)
            val base = obfEnc.encodeBase64()
            val tag = when (value) {
                is String -> "1"
                is Int -> "2"
                is Long -> "3"
                is Float -> "4"
                is Double -> "5"
                is Boolean -> "6"
                else -> "1"
            }
            return "$tag$base"
        }

        fun decodeValue(key: String, encoded: String): Any? {
            return try {
                // Blank input and any decoding failure yield null, as do unknown tags, text not
                // parsing as the tagged type, or booleans other than exactly "true" or "false".
                if (encoded.isBlank()) return null
                val tag = encoded[0].toString()
                val base64 = encoded.substring(1)
                val obfEnc = base64.decodeBase64()
                val raw = unobfuscate(obfEnc, key).toString(Charsets.UTF_8)
                when (tag) {
                    "1" -> raw
                    "2" -> raw.toIntOrNull()
                    "3" -> raw.toLongOrNull()
                    "4" -> raw.toFloatOrNull()
                    "5" -> raw.toDoubleOrNull()
                    "6" -> raw.toBooleanStrictOrNull()
                    else -> null
                }
            } catch (_: Throwable) {
                null
            }
        }
    }
}
