/*
 * Reads device properties for DeviceInfoCollector: network type from the connectivity service,
 * manufacturer and hardware from Build, and screen size and class from resources. It also holds a
 * lazily built user-agent holder that shares this provider's context, settings and dispatchers.
 * Its three-state flag is checked by the collector before it fetches the advertising id.
 */
package ai.prinonix.monetization.internal

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.telephony.TelephonyManager
import java.util.concurrent.atomic.AtomicReference

internal class DeviceInfoProvider(
    val context: AppContextHolder,
    val settings: PreferenceStore,
    val dispatchers: SdkContext,
) {
    /**
     * Built on first access only and reused after that.
     */
    val userAgentHolder by lazy {
        ConfigRefresher(context, settings, dispatchers)
    }

    /**
     * Starts as null; the collector skips the advertising id only when this is false.
     */
    val advertisingIdCache = AtomicReference<Boolean?>(null)

    /**
     * A missing network, missing capabilities or any thrown exception gives CEL_UNKNOWN.
     */
    fun getNetworkType(): ConnectionType {
        return try {
            val cm = context.appContext.getSystemService("connectivity") as ConnectivityManager
            val info = cm.activeNetworkInfo ?: return ConnectionType.CEL_UNKNOWN
            val network = cm.activeNetwork ?: return ConnectionType.CEL_UNKNOWN

            val caps = cm.getNetworkCapabilities(network) ?: return ConnectionType.CEL_UNKNOWN

            // Transports are checked in order, so a network with both ethernet and Wi-Fi reports
            // ETH.
            when {
                caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> ConnectionType.ETH
                caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> ConnectionType.WIFI
                caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> {
                    when (info.subtype) {
                        TelephonyManager.NETWORK_TYPE_EDGE,
                        TelephonyManager.NETWORK_TYPE_GPRS,
                        TelephonyManager.NETWORK_TYPE_CDMA,
                        TelephonyManager.NETWORK_TYPE_1xRTT,
                        TelephonyManager.NETWORK_TYPE_IDEN -> ConnectionType.CEL2G
                        TelephonyManager.NETWORK_TYPE_UMTS,
                        TelephonyManager.NETWORK_TYPE_HSDPA,
                        TelephonyManager.NETWORK_TYPE_HSPA,
                        TelephonyManager.NETWORK_TYPE_HSUPA,
                        TelephonyManager.NETWORK_TYPE_EVDO_0,
                        TelephonyManager.NETWORK_TYPE_EVDO_A,
                        TelephonyManager.NETWORK_TYPE_EVDO_B,
                        TelephonyManager.NETWORK_TYPE_EHRPD,
                        TelephonyManager.NETWORK_TYPE_HSPAP -> ConnectionType.CEL3G
                        TelephonyManager.NETWORK_TYPE_LTE -> ConnectionType.CEL4G
                        TelephonyManager.NETWORK_TYPE_NR -> ConnectionType.CEL5G
                        else -> ConnectionType.CEL4G
                    }
                }
                else -> ConnectionType.CEL_UNKNOWN
            }
        } catch (t: Throwable) {
            ConnectionType.CEL_UNKNOWN
        }
    }

    fun getManufacturer(): String? {
        return try {
            Build.MANUFACTURER
        } catch (t: Throwable) {
            null
        }
    }

    fun getHardware(): String? {
        return try {
            Build.HARDWARE
        } catch (t: Throwable) {
            null
        }
    }

    /**
     * Not wrapped in try, so a failure here reaches the caller.
     */
    fun getScreenMetrics(): ScreenMetrics {
        val resources = context.appContext.resources
        val displayMetrics = resources.displayMetrics
        // A smallest width of 600 dp or more counts as a tablet; for example, 411 dp gives 1.
        val isTablet = resources.configuration.smallestScreenWidthDp >= 600

        return ScreenMetrics(
            displayMetrics.widthPixels,
            displayMetrics.heightPixels,
            displayMetrics.densityDpi,
            displayMetrics.density,
            if (isTablet) 2 else 1 // 2=Tablet, 1=Phone
        )
    }
}
