/*
 * Lazily builds the log text reporting that one ad type's config was merged.
 */
package ai.prinonix.monetization.internal

import ai.prinonix.monetization.AdType

internal class AdConfigMergedMessage(
    private val adType: AdType,
) : () -> Any {
    override fun invoke(): Any = "Ad config for $adType merged and updated"
}
