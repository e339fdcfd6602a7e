package ai.prinonix.monetization.internal

internal class InfoCollectorTask(private val host: InstallReferrerProvider) {
    suspend operator fun invoke(): AdInfo {
        val referrerInfo = host.resolveReferrer()

        return AdInfo(
            name = host.primaryLazy.value as String,
            token = host.secondaryLazy.value as String,
            url = host.tertiaryLazy.value as String,
            timestampMillis = referrerInfo.installTime,
            label = referrerInfo.referrer,
            expiresMillis = System.currentTimeMillis() - referrerInfo.installTime
        )
    }
}
