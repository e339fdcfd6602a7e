package ai.prinonix.monetization.internal

import ai.prinonix.monetization.AdType

/**
 * The placement section of a request: the ad type it is for.
 */
internal data class AdPlacement(@JvmField val adType: AdType)
