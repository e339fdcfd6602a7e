/*
 * Builds a message listing the publisher id and the config's default banner, interstitial and
 * rewarded ad units.
 */
package ai.prinonix.monetization.internal

import ai.prinonix.monetization.PrinonixSdk

class InitialConfigLogLambda(
    private val publisherId: String,
    private val config: PrinonixSdk.Config,
) : Function0<String> {

    /**
     * trimIndent drops the blank first and last lines and the shared leading indent.
     */
    override fun invoke(): String =
        """
        Initial config applied:
        Publisher id: ${publisherId}
        Banner ad unit: ${config.defaultBannerAdUnit}
        Interstitial ad unit: ${config.defaultInterstitialAdUnit}
        Rewarded ad unit: ${config.defaultRewardedAdUnit}
        """.trimIndent()

}
