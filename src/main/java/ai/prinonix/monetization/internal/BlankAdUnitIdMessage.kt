/*
 * Lazily builds the warning text logged when an ad type's unit id is blank.
 */
package ai.prinonix.monetization.internal

import ai.prinonix.monetization.AdType

internal class BlankAdUnitIdMessage(private val adType: AdType) : () -> Any {
    override fun invoke(): Any = "Ad unit id for $adType is blank, check your logic"
}
