/*
 * Sends HTTP requests. The short overload always asks for two attempts and delegates to the full
 * one, which runs HttpRequestTask on the background dispatcher with this client passed along.
 */
package ai.prinonix.monetization.internal

import java.net.URL
import kotlinx.coroutines.withContext

/**
 * HTTP client. Requests run on the SDK's background dispatcher and
 * report their outcome as a [Result].
 */
internal class NetworkClient(
    val interceptors: List<ResponseHandler> = emptyList(),
) {
    val transport = TimeoutConfig()

    val dispatchers: SdkContext = SdkContext.defaultInstance.value

    val retryPolicy = HttpResultParser()

    suspend fun send(
        url: URL,
        headers: Map<String, String>,
        body: StringBody,
    ): Result<RawBody?> = send(url, 2, headers, body)

    suspend fun send(
        url: URL,
        attempts: Int,
        headers: Map<String, String>,
        body: StringBody,
    ): Result<RawBody?> {
        // The dispatcher comes from the default SdkContext that was captured when this client was
        // built.
        val dispatcher = dispatchers.backgroundDispatcher.value
        return withContext(dispatcher) {
            // The task's result is cast to the declared Result type before it is returned.
            HttpRequestTask(url, attempts, headers, body, this@NetworkClient).invoke() as Result<RawBody?>
        }
    }
}
