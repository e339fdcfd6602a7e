/*
 * Lazily builds log text naming the ad unit id chosen for an ad type.
 */
package ai.prinonix.monetization.internal

import ai.prinonix.monetization.AdType

internal class AdUnitIdMessage(
    private val adType: AdType,
    private val unitId: String,
) : () -> Any {
    override fun invoke(): Any = "Ad unit id for $adType: $unitId"
}
