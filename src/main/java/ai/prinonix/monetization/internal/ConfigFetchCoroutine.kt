/*
 * Fetches an ad configuration by building the request JSON on the compute dispatcher, sending it
 * through fetcher.cache to the URL in fetcher.tag with time, bundle and user headers, then parsing
 * the response bytes on the compute dispatcher. A failed send or a missing body is thrown rather
 * than returned.
 */
package ai.prinonix.monetization.internal

import java.net.URL
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

internal suspend fun CoroutineScope.configFetchCoroutine(fetcher: AdFetcher, request: AdRequestKey):
        KeyStringPair {
    // Request JSON is built on fetcher.dispatchers.computeDispatcher.value, not on the caller's
    // context.
    val body = withContext(fetcher.dispatchers.computeDispatcher.value) {
        RequestJsonBuilder(fetcher, request)()
    }
    val response = fetcher.cache.send(
        url = URL(fetcher.tag),
        headers = RequestHeaders.buildHeaders(
            System.currentTimeMillis(),
            request.app.bundle,
            request.user.userId,
        ),
        body = StringBody(body),
    )
    if (response.isFailure) {
        // Rethrows the failure's own exception, or a generic one when the failure carries none.
        throw response.exceptionOrNull()
            ?: Exception("Unknown network error")
    }

    val responseBody = response.getOrNull()?.bytes
    if (responseBody != null) {
        return withContext(fetcher.dispatchers.computeDispatcher.value) {
            ConfigParseLambda(fetcher, request, body = responseBody).invoke()
        }
    } else {
        throw Exception("Empty body with success response code")
    }
}
