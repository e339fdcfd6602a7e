/*
 * Sends one HTTP request through HttpURLConnection using the NetworkClient's timeouts, and follows
 * a redirect by calling config.send again. It then passes the status, content type and bytes to a
 * handler and wraps the outcome in a Result, logging to a NetworkLogBuffer when enabled.
 */
package ai.prinonix.monetization.internal

import java.io.DataOutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.Date

internal class HttpRequestTask(
    private val url: URL,
    private val method: Int,
    private val headers: Map<String, String>,
    private val body: StringBody?,
    private val config: NetworkClient
) {

    suspend fun invoke(): Result<Any?> {
        // Null when logging is off, so every log step below is skipped.
        val log = if (LogFlags.isEnabled) NetworkLogBuffer() else null

        try {
            log?.logRequest(url, method, headers, body)

            val connection = (url.openConnection() as HttpURLConnection).apply {
                requestMethod = HttpMethodNames.requireMethodName(method)
                connectTimeout = config.transport.connectTimeout.toInt()
                readTimeout = config.transport.readTimeout.toInt()

                headers.forEach { (key, value) ->
                    setRequestProperty(key, value)
                }

                // Only method code 2 sends a JSON body
                if (method == 2 && body != null) {
                    doOutput = true
                    // Set after the caller's headers, so it replaces any Content-Type they
                    // carried.
                    setRequestProperty("Content-Type", "application/json")
                    DataOutputStream(outputStream).use {
                        it.write(body.body.toByteArray())
                        it.flush()
                    }
                }
            }

            val status = connection.responseCode
            // A 3xx with a Location header is resent to that URL with the same method, headers and
            // body; without one, it is handled as an ordinary reply.
            when (status) {
                in 300..399 -> {
                    val redirectedUrl = connection.getHeaderField("Location")
                    if (redirectedUrl != null) {
                        return config.send(URL(redirectedUrl), method, headers, body!!)
                    }
                }
            }

            val contentType = connection.contentType ?: ""
            // Error replies are read from errorStream, and bytes is null when that stream is
            // absent.
            val bytes = (if (status in 200..299) connection.inputStream else connection.errorStream)?.use { it.readBytes() }

            log?.logResponse(status, contentType, bytes)

            // Only the first interceptor is used, or retryPolicy when none are registered.
            val interceptor = config.interceptors.firstOrNull() ?: config.retryPolicy
            val handled = interceptor.handle(status, contentType, bytes)
            // A Throwable from the handler means failure; any other value, null included, becomes
            // success.
            return if (handled is Throwable) Result.failure(handled) else Result.success(handled)
        } catch (throwable: Throwable) {
            log?.let {
                // Logging errors are swallowed so the original failure is still returned.
                runCatching {
                    val message = "\n[${NetworkLogBuffer.dateFormat.format(Date())}]\n[" +
                            "Error]\n${throwable.message}"
                    it.log.append(message)
                    Logger.debug("NetworkClient", LogContentLambda(it))
                }
            }
            return Result.failure(ApiException(throwable))
        }
    }
}
