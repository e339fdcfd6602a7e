/*
 * Builds a log message naming the ad type and its config string, formatted only when invoked.
 */
package ai.prinonix.monetization.internal

import ai.prinonix.monetization.AdType

internal class StartMonitorLog(
    private val adType: AdType,
    private val config: String,
) : () -> String {
    override fun invoke(): String {
        return "Start monitor $adType config: $config"
    }
}
