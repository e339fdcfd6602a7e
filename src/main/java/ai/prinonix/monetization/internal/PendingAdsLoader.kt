package ai.prinonix.monetization.internal

import java.io.File

internal class PendingAdsLoader(
    private val dataSource: AdDataStore,
) {

    suspend operator fun invoke(): List<AdRequestRecord> {
        // Stored requests have no extension; claimed ones are renamed to "<requestId>.lock"
        val pendingLockFiles = dataSource.impressionDirectory.listFiles()
            .orEmpty()
            .filter { "." !in it.name }

        return pendingLockFiles.mapNotNull { file ->
            runCatching {
                dataSource.lock.fromJson(file.readText()).takeIf {
                    // The new name contains a dot, so later scans skip this claimed request; a scan
                    // that runs at the same time and loses the rename skips it too.
                    file.renameTo(File(dataSource.impressionDirectory, "${it.requestId}.lock"))
                }
            }.getOrElse { error ->
                LogWriter.logError("AdDataLocalDataSource", { "Had problem with stored ad request: $error" }, 2)
                // The record is deleted so it is not retried, and the rest of the batch still
                // loads.
                runCatching { file.delete() }
                null
            }
        }
    }

}
