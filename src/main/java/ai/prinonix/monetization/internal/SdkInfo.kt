/*
 * Holds the SDK version, publisher id, mediation name and version, and the data-collection-only
 * flag that SdkInfoCollector fills in.
 */
package ai.prinonix.monetization.internal

internal data class SdkInfo(
    @JvmField val sdkVersion: String,
    @JvmField val publisherId: String,
    @JvmField val mediation: String,
    @JvmField val mediationVersion: String,
    @JvmField val dataCollectionOnly: Boolean
)
