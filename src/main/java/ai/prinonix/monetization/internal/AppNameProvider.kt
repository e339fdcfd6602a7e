/*
 * Resolves the app's label as a string, reading the label resource under a copy of the current
 * configuration switched to English, and otherwise using the non-localized label or "unknown".
 */
package ai.prinonix.monetization.internal

import android.content.res.Configuration
import java.util.Locale

internal class AppNameProvider(private val host: InstallReferrerProvider) : () -> String {
    override fun invoke(): String {
        val appInfo = host.context.appContext.applicationInfo

        val labelRes = appInfo.labelRes
        if (labelRes != 0) {
            val configuration = host.context.appContext.resources.configuration
            // Copying leaves the app's own configuration unchanged.
            val englishConfig = Configuration(configuration).apply {
                setLocale(Locale.ENGLISH)
            }

            val englishContext = host.context.appContext.createConfigurationContext(englishConfig)

            return englishContext.getString(labelRes)
        }

        return appInfo.nonLocalizedLabel?.toString() ?: "unknown"
    }
}
