package p.haeg.adapters

/** How deep the reflection finders look for an object. */
class ReflectionDetails(val maxDepth: Int)

/** The Mintegral interstitial configuration: how deep to look for its handler and LevelPlay object. */
class MintegralInterstitialConfig(
    private val videoHandlerDetails: ReflectionDetails,
    private val levelPlayDetails: ReflectionDetails? = null
) {
    fun getVideoHandlerDetails(): ReflectionDetails = videoHandlerDetails

    fun getLevelPlayDetails(): ReflectionDetails? = levelPlayDetails
}

/** The Moloco rewarded configuration. */
class MolocoRewardedConfig

/** The Yandex rewarded configuration. */
class YandexRewardedConfig
