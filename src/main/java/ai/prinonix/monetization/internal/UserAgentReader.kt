/*
 * Returns the platform's default WebView user agent for holder.api's app context.
 */
package ai.prinonix.monetization.internal

import android.webkit.WebSettings

internal class UserAgentReader(private val holder: ConfigRefresher) {
    suspend operator fun invoke(): String {
        return WebSettings.getDefaultUserAgent(holder.api.appContext)
    }
}
