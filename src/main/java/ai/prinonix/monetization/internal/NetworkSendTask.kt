/*
 * Builds the request headers from the current wall-clock time, the app bundle and the user ID. The
 * JSON string from ConfigSerializer becomes the body that is sent through the owner's cache
 * client.
 */
package ai.prinonix.monetization.internal

import java.net.URL
import kotlinx.coroutines.withContext

/**
 * Serializes the request on the owner's dispatcher and sends it;
 * a failed send is rethrown.
 */
internal class NetworkSendTask(
    private val owner: AdLoader,
    private val url: String,
    private val request: AdRequestRecord,
) {
    suspend fun run() {
        val s =
            withContext(owner.dispatchers.computeDispatcher.value) {
                ConfigSerializer(owner, request).serialize()
            }
        val res =
            owner.cache.send(
                URL(url),
                RequestHeaders.buildHeaders(
                    System.currentTimeMillis(),
                    request.app.bundle,
                    request.user.userId,
                ),
                StringBody(s),
            )
        // Success returns nothing, and a failure that carries no exception still throws a generic
        // error.
        if (res.isFailure) {
            throw res.exceptionOrNull() ?: Exception("Unknown network error")
        }
    }
}
