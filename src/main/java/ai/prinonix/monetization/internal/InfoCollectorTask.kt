package ai.prinonix.monetization.internal

internal class InfoCollectorTask(private val host: AppInfoSource) {
    suspend operator fun invoke(): AdInfo {
        val referrerInfo = AppInfoSource.resolveReferrer(host)

        return AdInfo(
            appName = host.primaryLazy.value as String,
            appVersion = host.secondaryLazy.value as String,
            appPackageName = host.tertiaryLazy.value as String,
            installTime = referrerInfo.installTime,
            installerPackageName = referrerInfo.referrer,
            appAge = System.currentTimeMillis() - referrerInfo.installTime
        )
    }
}
