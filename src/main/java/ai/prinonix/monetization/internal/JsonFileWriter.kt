/*
 * Writes a key-value map to the store's file as indented JSON through AtomicFile, so the file
 * holds either its old contents or the complete new ones. Keys and values are both passed through
 * SecureStore.encodeValue first. Every failure, from a missing parent directory to an I/O error,
 * is logged under the same tag and not rethrown to the caller.
 */
package ai.prinonix.monetization.internal

import android.util.AtomicFile
import java.io.FileOutputStream
import kotlin.text.Charsets
import org.json.JSONObject

internal class JsonFileWriter(val store: SecureStore, val values: MutableMap<String, Any>) {

    suspend fun write() {
        try {
            val parentFile = store.file.parentFile

            if (parentFile == null) {
                logError(
                    tag = "OfStorage",
                    message = ParentDirNullMessage,
                )

                return
            }

            // mkdirs runs only if the directory is missing, and a false result from it stops the
            // write.
            if (!parentFile.exists() && !parentFile.mkdirs()) {
                logError(
                    tag = "OfStorage",
                    message = ParentDirCreateFailure(parentFile),
                )

                return
            }

            val jsonObject = JSONObject()

            values.forEach { (key, value) ->
                val encodedValue = SecureStore.encodeValue(key, value)
                // The encoded value's length as a decimal string, such as "12", becomes the first
                // argument when encoding the key.
                val encodedActualLength = encodedValue.length.toString()
                val encodedKey = SecureStore.encodeValue(encodedActualLength, key)

                jsonObject.put(encodedKey, encodedValue)
            }

            val atomicFile = AtomicFile(store.file)

            var fos: FileOutputStream? = null
            try {
                fos = atomicFile.startWrite()

                // Write text in UTF-8.
                val writer = fos.writer(Charsets.UTF_8)

                writer.write(jsonObject.toString(2))

                writer.flush()

                // Ensure data hits storage before we commit.
                fos.fd.sync()

                atomicFile.finishWrite(fos)
            } catch (t: Throwable) {
                // Ensure we don't leave a partial file behind.
                if (fos != null) atomicFile.failWrite(fos)
                // Rethrown so the outer catch logs it.
                throw t
            }
        } catch (t: Throwable) {
            logError(
                tag = "OfStorage",
                message = { t.stackTraceToString() }
            )
        }
    }

}
