/*
 * Builds, on invoke, text showing one ad type's ad unit list with its current index marked. Banner
 * reads primary and bannerIndex, interstitial reads secondary and interstitialIndex, and rewarded
 * reads tertiary and rewardedIndex.
 */
package ai.prinonix.monetization.internal

import ai.prinonix.monetization.AdType

internal class PeekLogMessage(
    private val tag: String,
    private val verbose: Boolean,
    private val slots: AdUnitConfigs,
    private val adType: AdType,
) : () -> Any {
    override operator fun invoke(): String {
        val tag = if (tag != "") "($tag: $verbose)" else ""
        val idx = when (adType) {
            AdType.BANNER -> slots.indices.bannerIndex
            AdType.INTERSTITIAL -> slots.indices.interstitialIndex
            AdType.REWARDED -> slots.indices.rewardedIndex
        }
        val list = when (adType) {
            AdType.BANNER -> slots.lists.primary
            AdType.INTERSTITIAL -> slots.lists.secondary
            AdType.REWARDED -> slots.lists.tertiary
        }.mapIndexed { i, s -> if (i == idx) ">>$s<<" else s }
        return "Start peek next adUnitId: [$adType] $tag [${list.joinToString(", ")}]"
    }
}
