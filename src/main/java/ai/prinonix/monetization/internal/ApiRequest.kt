/*
 * Sends a session to the init endpoint and parses the reply. The call runs on the background
 * dispatcher, and payload building and response parsing switch to the compute dispatcher.
 */
package ai.prinonix.monetization.internal

import java.net.URL
import kotlinx.coroutines.withContext

internal class ApiRequest(
    val baseUrl: String,
    val httpClient: NetworkClient,
    val dispatchers: SdkContext
) {
    val serializers = SerializerRegistry()
    val configParser = ConfigParser()
    suspend fun send(session: SessionState): Result<KeyTripleWithName> {
        return DispatchHelper.runOnDispatcher(
            dispatcher = dispatchers.backgroundDispatcher.value
        ) {
            val payload = withContext(dispatchers.computeDispatcher.value) {
                EventPayloadBuilder(this@ApiRequest, session).build()
            }

            // Headers carry the current time in milliseconds, the app bundle and the user id.
            val headers = RequestHeaders.buildHeaders(
                System.currentTimeMillis(),
                session.app.bundle,
                session.user.userId
            )

            val result = httpClient.send(
                url = URL(baseUrl),
                body = StringBody(payload),
                headers = headers
            )
            if (result.isFailure) {
                // Rethrows the original network error, or a generic exception when the failure
                // carries none.
                throw result.exceptionOrNull() ?: Exception("Unknown network error")
            }

            // A success with no body bytes is turned into an error.
            val bodyBytes = result.getOrNull()?.bytes
                ?: throw Exception("Empty body with success response code")

            withContext(dispatchers.computeDispatcher.value) {
                ResponseParser(this@ApiRequest, bodyBytes).parse()
            }
        }
    }
}
