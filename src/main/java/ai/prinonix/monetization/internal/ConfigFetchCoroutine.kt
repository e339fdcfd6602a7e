package ai.prinonix.monetization.internal

import java.net.URL
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

internal suspend fun CoroutineScope.configFetchCoroutine(imageView: AdFetcher, settingsInitTimestamp: AdRequestKey):
        KeyStringPair {
    // Request JSON is built on imageView.dispatchers.computeDispatcher.value, not on the caller's
    // context.
    val body = withContext(imageView.dispatchers.computeDispatcher.value) {
        RequestJsonBuilder(imageView, settingsInitTimestamp)()
    }
    val response = imageView.cache.send(
        url = URL(imageView.tag),
        headers = RequestHeaders.buildHeaders(
            System.currentTimeMillis(),
            settingsInitTimestamp.adSource.bundle,
            settingsInitTimestamp.deviceInfo.userId,
        ),
        body = StringBody(body),
    )
    // A failed send is rethrown, so callers see an exception rather than Result.failure.
    if (response.isFailure) {
        throw response.exceptionOrNull()
            ?: Exception("Unknown network error")
    }

    val responseBody = response.getOrNull()?.bytes
    // A success response without body bytes is treated as an error.
    if (responseBody != null) {
        return withContext(imageView.dispatchers.computeDispatcher.value) {
            ConfigParseLambda(imageView, settingsInitTimestamp, body = responseBody).invoke()
        }
    } else {
        throw Exception("Empty body with success response code")
    }
}
