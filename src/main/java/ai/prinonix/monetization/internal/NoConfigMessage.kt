/*
 * Lazily builds log text saying no config arrived for an ad type.
 */
package ai.prinonix.monetization.internal

import ai.prinonix.monetization.AdType

internal class NoConfigMessage(private val adType: AdType) : () -> Any {
    override fun invoke(): Any = "No received ad config for $adType"
}
