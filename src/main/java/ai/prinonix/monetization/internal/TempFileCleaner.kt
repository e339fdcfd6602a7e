package ai.prinonix.monetization.internal

internal class TempFileCleaner(private val host: AdDataStore) {
    // Returns null when the directory cannot be listed.
    fun clean(): Unit? {
        // Only files ending in ".temp" are deleted; a failed delete is silently ignored.
        return host.impressionDirectory
            .listFiles()
            ?.asSequence()
            ?.filter { it.extension == "temp" }
            ?.forEach { it.delete() }
    }
}
