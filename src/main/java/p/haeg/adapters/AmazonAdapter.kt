/*
 * Describes the Amazon APS SDK to the adapter layer: its AdSdk, whether the Aps class is present,
 * and a version string read from Aps.
 */
package p.haeg.adapters

import com.amazon.aps.ads.Aps
import com.mibefen.sdk.engine.AdSdk

class AmazonAdapter : BaseAdNetworkAdapter() {

    val sdk: AdSdk = AdSdk.AMAZON
    val sdkVersionPrefix: String = "aps-android-"

    override val adSdk: AdSdk
        get() = sdk

    override fun getVersion(): String {
        return try {
            Aps.getSdkVersion()?.let {
                if (it.startsWith(sdkVersionPrefix)) {
                    // Keeps only the text between the prefix and the first hyphen. A null version
                    // or any exception gives "0.0.0".
                    it.removePrefix(sdkVersionPrefix).split("-")[0]
                } else {
                    it
                }
            } ?: "0.0.0"
        } catch (e: Exception) {
            "0.0.0"
        }
    }

    override fun isAvailable(): Boolean {
        return ClassAvailabilityChecker.hasClass(
            "com.amazon.aps.ads.Aps",
        )
    }
}
