package p.haeg.adapters

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.MibeFen
import com.mibefen.sdk.engine.adformat.AdFormat

/**
 * The SDK's configuration: which ad network SDKs are allowed (false turns one off), the ad units
 * that each network serves per format, and each network's configuration per format.
 */
class SdkConfiguration(
    val adSdkSettings: Map<AdSdk, Boolean>? = null,
    val mediationConfiguration: Map<AdSdk, Map<AdFormat, List<String>>>? = null,
    val networkConfigs: Map<AdSdk, Map<AdFormat, Any>>? = null
)

object SdkSettings {

    /** Null until a configuration is loaded. */
    @Volatile
    var configuration: SdkConfiguration? = null

    /** Ads can't be analyzed before MibeFen is initialized. */
    fun hasIntegrationError(): Boolean = !MibeFen.isReady()
}

/** Whether the SDK runs its features. */
object SdkConfigHolder {

    class Config(@Volatile var isEnabled: Boolean = true)

    private val config = Config()

    fun getConfig(): Config = config
}
