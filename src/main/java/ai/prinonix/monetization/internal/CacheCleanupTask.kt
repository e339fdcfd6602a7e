/*
 * Deletes impression files whose last-modified time is more than 60 days before the current time.
 */
package ai.prinonix.monetization.internal

import kotlin.time.Duration.Companion.days

internal class CacheCleanupTask(private val cache: AdDataStore) {

    suspend fun execute(): Unit? {
        // Returns null when listFiles gives null, such as when the directory is missing; otherwise
        // returns Unit.
        return cache.impressionDirectory.listFiles()?.forEach { file ->
            val now = System.currentTimeMillis()
            val duration = 60.days.inWholeMilliseconds

            if (file.lastModified() < now - duration) {
                logDebug("") { "File ${file.path} is expired, remove" }
                file.delete()
            }
        }
    }
}
