package ai.prinonix.monetization.internal

internal class AdLoadEventBuilder(
    private val timer: SessionCounter,
) {

    operator fun invoke(): AdEntryKey {
        val sentAt = timer.startTime.value.toLong()
        val now = System.currentTimeMillis()
        return AdEntryKey(
            id = timer.id.value,
            userId = timer.sessionCount,
            load = sentAt,
            duration = now - sentAt,
            statusCode = timer.config.statusCode
        )
    }
}
