/*
 * Returns the app's versionName from the package manager, or "unknown" when it is null or the
 * lookup throws anything.
 */
package ai.prinonix.monetization.internal

internal class AppVersionProvider(private val host: InstallReferrerProvider) : () -> String {
    override fun invoke(): String {
        return try {
            val packageInfo = host.context.appContext.packageManager.getPackageInfo(
                host.context.appContext.packageName,
                0
            )
            packageInfo.versionName ?: "unknown"
        } catch (_: Throwable) {
            "unknown"
        }
    }
}
