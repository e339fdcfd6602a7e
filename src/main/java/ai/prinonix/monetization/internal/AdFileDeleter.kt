/*
 * Deletes the three files kept for one ad request in the impression directory, each named after
 * its request id.
 */
package ai.prinonix.monetization.internal

import java.io.File

internal class AdFileDeleter(
    private val host: AdDataStore,
    private val record: AdRequestRecord,
) {
    fun delete(): Boolean {
        File(host.impressionDirectory, record.requestId.toString()).delete()
        File(host.impressionDirectory, "${record.requestId}.temp").delete()
        // Only the result for the .lock file is returned, so true means that file existed and was
        // removed.
        return File(host.impressionDirectory, "${record.requestId}.lock").delete()
    }
}
