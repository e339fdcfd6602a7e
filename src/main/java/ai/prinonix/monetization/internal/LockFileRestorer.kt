/*
 * Puts claimed stored requests back into the pending pool so a later load can read them again.
 */
package ai.prinonix.monetization.internal

import java.io.File

internal class LockFileRestorer(private val dataSource: AdDataStore) {

    // Releases claimed requests by dropping their ".lock" extension
    suspend operator fun invoke() {
        // A missing or unreadable directory yields null and nothing happens; a failed rename is
        // ignored.
        dataSource.impressionDirectory.listFiles()?.forEach { file ->
            if (file.extension == "lock") {
                file.renameTo(File(dataSource.impressionDirectory, file.nameWithoutExtension))
            }
        }
    }

}
