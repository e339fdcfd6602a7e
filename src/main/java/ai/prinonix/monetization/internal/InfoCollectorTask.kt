/*
 * Builds an AppInfo from the cached app name, version and package name plus the resolved referrer,
 * with onDeviceTime as milliseconds elapsed since the referrer's install time.
 */
package ai.prinonix.monetization.internal

internal class InfoCollectorTask(private val host: InstallReferrerProvider) {
    suspend operator fun invoke(): AppInfo {
        val referrerInfo = host.resolveReferrer()

        return AppInfo(
            name = host.appNameLazy.value,
            version = host.appVersionLazy.value,
            bundle = host.packageNameLazy.value,
            installTime = referrerInfo.installTime,
            installReferrer = referrerInfo.referrer,
            onDeviceTime = System.currentTimeMillis() - referrerInfo.installTime
        )
    }
}
