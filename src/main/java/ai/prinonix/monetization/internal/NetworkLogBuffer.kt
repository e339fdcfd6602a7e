/*
 * Builds one growing text log of HTTP traffic in a single shared StringBuilder, with each entry
 * stamped with the current time. logRequest records method, URL, headers and body. logResponse
 * records status and body, then passes the whole buffer to the debug logger. Both run inside
 * runCatching, so an error becomes a failed Result instead of being thrown.
 */
package ai.prinonix.monetization.internal

import java.net.URL
import java.util.Date

class NetworkLogBuffer {

    internal val log = StringBuilder()

    fun logRequest(
        url: URL,
        method: Int,
        headers: Map<String, String>,
        body: StringBody?,
    ) = runCatching {
        // The whitespace-only line survives trimIndent as an empty line, so each entry starts on a
        // new line.
        log.append(
            """
            
            [${dateFormat.format(Date())}]
            [${HttpMethodNames.methodName(method)}] $url
            """.trimIndent(),
        )
        // An empty map gives an empty string, which skips the headers section.
        val headersStr = headers.map { "${it.key}:${it.value}" }.joinToString("\n")
        if (headersStr.isNotBlank()) {
            log.append("\n[Headers]: \n$headersStr")
        }
        // The Result holds the builder when a body was logged and null otherwise.
        if (body != null) {
            log.append("\n[Body]\n${body.body}")
            log
        } else {
            null
        }
    }

    fun logResponse(statusCode: Int, statusText: String, bytes: ByteArray?) = runCatching {
        log.append(
            """
            
            [${dateFormat.format(Date())}]
            [$statusCode] $statusText
            """.trimIndent(),
        )
        if (bytes != null) {
            log.append("\n[Body]\n" + bytes.toString(Charsets.UTF_8))
        }
        Logger.debug("NetworkClient") { log }
        Unit
    }

    internal companion object {

        /**
         * Created on first use and shared by all instances.
         */
        val dateFormat by lazy(TimestampFormatFactory)

    }

}
