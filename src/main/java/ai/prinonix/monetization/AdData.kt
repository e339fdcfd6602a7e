package ai.prinonix.monetization

/**
 * Data object needed for the [PrinonixSdk.trackAdImpression] and [PrinonixSdk.trackAdLoaded] to report the event. Further information
 * can be found in the regarding methods documentation.
 *
 * @param time The time for which the impression was tracked.
 * @param adUnitId The ad unit of the impression.
 * @param price The ad price of the impression.
 * @param networkName The name of the ad network.
 * @param placement The ad placement.
 */
public data class AdData(
    val time: Long = System.currentTimeMillis(),
    val adUnitId: String,
    val price: Double? = null,
    val networkName: String? = null,
    val placement: String? = null,
) {
    /**
     * Compare [AdData] objects by their contents except their [time] and [price].
     */
    public fun equalsIgnorePrice(data: AdData): Boolean {
        // Two records for the same ad unit, network and placement count as equal even when their
        // load times or prices differ.
        return adUnitId == data.adUnitId &&
                networkName == data.networkName &&
                placement == data.placement
    }
}
