/*
 * Reads an optional JSON file prinonix/dc.json from external files once per loader, stores its
 * iep, fle and fnte fields as a CacheKey and applies the two flags to LogFlags.
 */
package ai.prinonix.monetization.internal

import android.content.Context
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONObject

internal class DcConfigLoader {
    var config: CacheKey? = null
    val initialized = AtomicBoolean(false)

    fun load(context: Context) {
        runCatching {
            // Only the first call proceeds; later calls return even if that first attempt failed,
            // since runCatching swallows any error.
            if (!initialized.compareAndSet(false, true)) return

            val file = File(context.getExternalFilesDir(null), "prinonix/dc.json")
            if (!file.exists()) return

            val text = file.readText()
            if (text.isBlank()) return

            val js = JSONObject(text)

            val iep = js.opt("iep") as? String
            val fle = js.optBoolean("fle", false)
            val fnte = js.optBoolean("fnte", false)

            config = CacheKey(iep, fle, fnte)

            LogFlags.isVerbose = fle
            LogFlags.isEnabled = fnte

            LogWriter.logDebug("SdkEnv", LoadedMessageProvider(text))
        }
    }
}
