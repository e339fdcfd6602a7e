package ai.prinonix.monetization.internal

import kotlinx.coroutines.launch

/**
 * Finishes the tracker set-up for the given endpoints.
 *
 * When no [AdLoader] is installed yet, the impression store is prepared first.
 * Then a new [AdLoader] is installed, the payloads queued while none was
 * installed are replayed, and [TrackAllImpressionsJob] is launched on the
 * service scope.
 */
internal class AdTrackerFlushAction(
    private val service: AdTrackerService,
    private val loadEndpoint: String,
    private val impressionEndpoint: String
) {
    suspend fun run() {
        // Store preparation runs only when no loader has been installed yet.
        if (service.currentJob == null) {
            service.dispatcherLazy.value.clearAll()
            service.dispatcherLazy.value.readAll()
            service.dispatcherLazy.value.syncAll()
        }
        service.currentJob = AdLoader(loadEndpoint, impressionEndpoint, service.dispatchers)
        logDebug(
            "AdTrackerService",
            InitCompletedWithEndpoints(
                adLoadedEndpoint = loadEndpoint,
                adImpressionEndpoint = impressionEndpoint
            )
        )
        // Working from a copy lets payloads be re-queued into the list while this loop runs.
        val toSend = service.listeners.toList()
        service.listeners.clear()
        for (p in toSend) {
            val job = service.currentJob
            // currentJob is read again on each pass. If it is null, the payload goes back into the
            // queue.
            if (job == null) {
                service.listeners.add(p)
            } else {
                service.trackWithRetry("Track ad loaded") { job.loadDefault(p) }
            }
        }
        service.currentJob?.let { loader ->
            service.scope.launch { TrackAllImpressionsJob(service, loader)(this) }
        }
    }
}
