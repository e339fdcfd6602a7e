/*
 * Builds, on each invocation, a log message naming both the ad-loaded and ad-impression endpoints.
 */
package ai.prinonix.monetization.internal

internal class InitCompletedWithEndpoints(
    private val adLoadedEndpoint: String,
    private val adImpressionEndpoint: String
) : () -> String by (
    { "Initialization completed, ad loaded endpoint: $adLoadedEndpoint, ad impression endpoint: $adImpressionEndpoint" }
)
