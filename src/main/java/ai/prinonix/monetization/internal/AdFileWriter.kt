/*
 * Writes one ad record as JSON to <requestId>.temp in the impression directory, then renames it to
 * <requestId>, so the final name appears only after all the text is written.
 */
package ai.prinonix.monetization.internal

import java.io.File

internal class AdFileWriter(private val store: AdDataStore, private val adData: AdRequestRecord) {

    // Yields the rename outcome on success, or a Result of the cleanup after a failure.
    suspend operator fun invoke(): Any {
        return try {
            val data = store.lock.toJson(adData).toString()
            val tempFile = File(store.impressionDirectory, "${adData.requestId}.temp")
            // Clears a temp file left over from an earlier attempt before it is recreated.
            if (tempFile.exists()) {
                tempFile.delete()
            }

            tempFile.parentFile?.mkdirs()
            tempFile.createNewFile()
            tempFile.writeText(data)

            val shouldRenameFile = File(store.impressionDirectory, "${adData.requestId}")
            // renameTo's Boolean is the success value, and it is false when the rename fails
            // without throwing.
            tempFile.renameTo(shouldRenameFile)
        } catch (error: Throwable) {
            Logger.error("AdDataLocalDataSource", AdRequestSaveErrorMessage(error))
            // Removes both names for the id, for example imp/42 and imp/42.temp; the Result
            // reports only the temp deletion.
            try {
                val file = File(store.impressionDirectory, "${adData.requestId}")
                file.delete()
                Result.success(File(store.impressionDirectory, "${adData.requestId}.temp").delete())
            } catch (error: Throwable) {
                Result.failure<Boolean>(error)
            }
        }
    }
}
