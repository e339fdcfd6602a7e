package ai.prinonix.monetization.internal

internal class AdLoadEventBuilder(
    private val timer: SessionCounter,
) {

    operator fun invoke(): AdEntryKey {
        val sentAt = timer.startTime.value as Long
        val now = System.currentTimeMillis()
        return AdEntryKey(
            adUnitId = timer.id.value as String,
            createdAt = timer.sessionCount,
            lastShownAt = sentAt,
            expiresAt = now - sentAt,
            payload = timer.config.stats
        )
    }
}
