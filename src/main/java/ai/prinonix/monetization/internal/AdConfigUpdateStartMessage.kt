/*
 * Lazily builds the log text announcing a config update start for an ad type.
 */
package ai.prinonix.monetization.internal

import ai.prinonix.monetization.AdType

internal class AdConfigUpdateStartMessage(
    private val adType: AdType,
) : () -> Any {
    override fun invoke(): Any = "Start update ad config for $adType"
}
