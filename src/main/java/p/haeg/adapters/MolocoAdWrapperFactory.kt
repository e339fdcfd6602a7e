/*
 * Builds the markup for a Moloco ad, stores it on the params and picks the wrapper class from the
 * markup's render type. An ad view, when present, is parsed as view markup. Otherwise the ad
 * object is parsed with the rewarded config.
 */
package p.haeg.adapters

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference

class MolocoAdWrapperFactory : AdWrapperFactory {

    override fun create(adNetworkParams: AdNetworkParams): AdWrapper {
        val templateData: AdMarkupBase<*> = if (adNetworkParams.hasAdView()) {
            MolocoAdViewMarkup().apply {
                parseAdView(WeakReference<Any>(adNetworkParams.getAdView()))
            }
        } else {
            (AdConfigRegistry.getInstance()
                .getConfig(AdSdk.MOLOCO, AdFormat.REWARDED) as? MolocoRewardedConfig)
                .let {
                    MolocoAdObjectMarkup(
                        it,
                        ReflectionObjectType.MOLOCO_REWARDED_DATA,
                    )
                }.apply {
                    parseAdView(WeakReference<Any>(adNetworkParams.getAdObject()))
                }
        }

        // The markup is stored on the params before either wrapper is built from them.
        adNetworkParams.setMarkupData(templateData)

        return when (templateData.getRenderType()) {
            // Only VAST render gets the VAST wrapper. Every other render type, UNKNOWN included,
            // gets MolocoAdWrapper.
            MarkupRenderType.VAST -> MolocoVastAdWrapper(adNetworkParams)
            else -> MolocoAdWrapper(adNetworkParams)
        }
    }
}
