/*
 * Builds a SessionInfo from SessionCounter's id, count, start time and stats, timing the run from
 * that start until now.
 */
package ai.prinonix.monetization.internal

internal class SessionInfoBuilder(
    private val timer: SessionCounter,
) {

    operator fun invoke(): SessionInfo {
        val sentAt = timer.startTime.value as Long
        // A start of 1000 and a now of 4500 give a run duration of 3500.
        val now = System.currentTimeMillis()
        return SessionInfo(
            id = timer.id.value as String,
            sessionCount = timer.sessionCount,
            coldAppStartTime = sentAt,
            coldAppRunDuration = now - sentAt,
            adStat = timer.config.stats
        )
    }
}
