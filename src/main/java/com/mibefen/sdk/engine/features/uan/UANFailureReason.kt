package com.mibefen.sdk.engine.features.uan

/**
 * Why the ad network behind a mediated ad could not be analyzed; the description fills in the
 * names given.
 */
enum class UANFailureReason(private val description: String) {
    INTEGRATION_ERROR("integration error"),
    UNSUPPORTED_ADAPTER("unsupported adapter: %s"),
    PUBLISHER_ADNETWORK_IGNORE("ad network ignored by the publisher: %s"),
    UNSUPPORTED_ADFORMAT("unsupported ad format: %s"),
    UNSUPPORTED_ADNETWORK("unsupported ad network: %s");

    fun getDescription(vararg args: String): String = String.format(description, *args)
}
