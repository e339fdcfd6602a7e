/*
 * Gathers a device snapshot into one DeviceInfo, taking the user agent, screen, make, hardware,
 * network type and advertising-id flag from the provider, and location and carrier from Android
 * system services. Each field is read on its own, and most reads are wrapped so a failure leaves
 * only that field null. The user agent, screen and timezone reads are not guarded here, so a
 * failure in them ends collect.
 */
package ai.prinonix.monetization.internal

import android.location.Location
import android.location.LocationManager
import android.os.Build
import android.telephony.TelephonyManager
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.withContext

internal class DeviceInfoCollector(private val provider: DeviceInfoProvider) {

    suspend fun collect(): DeviceInfo {
        val holder = provider.userAgentHolder
        // The user agent is produced on the holder's background dispatcher, so collect suspends
        // until it is ready.
        val userAgent = withContext(holder.dispatchers.backgroundDispatcher.value) { UserAgentLambda(holder)() }
        val adDisplayConfig = provider.getScreenMetrics()
        // The offset is for the current instant, so daylight saving is included; for example,
        // UTC+2 gives 7200000.
        val timeZoneOffsetMillis = TimeZone.getDefault().getOffset(System.currentTimeMillis()).toLong()
        val geoLocation = runCatching {
            if (LocationPermissions.hasLocationPermission(provider.context.appContext)) {
                val locationManager = runCatching {
                    provider.context.appContext.getSystemService("location") as LocationManager
                }.getOrNull()
                if (locationManager != null) {
                    // Keep the most accurate last known location across enabled providers
                    var best: Location? = null
                    for (name in locationManager.getProviders(true)) {
                        try {
                            val lastKnown = locationManager.getLastKnownLocation(name)
                            // The first provider's result is kept even when null; after that a
                            // location replaces best only when its accuracy radius is strictly
                            // smaller, so 30 m then 12 m keeps 12 m, and a tie keeps the earlier
                            // one.
                            if (best != null) {
                                if (lastKnown == null) continue
                                if (!(lastKnown.accuracy < best.accuracy)) continue
                            }
                            best = lastKnown
                        } catch (t: Throwable) {
                        }
                    }
                    best?.let { GeoPoint(it.latitude, it.longitude) }
                } else null
            } else null
        }.getOrNull()
        val manufacturer = provider.getManufacturer()
        val model = runCatching { Build.MODEL }.getOrNull()
        val osVersion = runCatching { Build.VERSION.RELEASE }.getOrNull()
        val hardware = provider.getHardware()
        val systemLanguage = runCatching { Locale.getDefault().language }.getOrNull()
        val carrierName = runCatching {
            (provider.context.appContext.getSystemService("phone") as TelephonyManager).networkOperatorName
        }.getOrNull()
        val connectionType = provider.getNetworkType()

        // The advertising id is read unless it was explicitly disabled
        val advertisingId = runCatching {
            // Null or true in the cache both lead to reading the id, and any failure gives null.
            if (provider.advertisingIdCache.get() != false) {
                try {
                    AdvertisingIdClient.getAdvertisingIdInfo(provider.context.appContext).id
                } catch (t: Throwable) {
                    null
                }
            } else null
        }.getOrNull()

        return DeviceInfo(
            userAgent = userAgent,
            screen = adDisplayConfig,
            utcOffsetMillis = timeZoneOffsetMillis,
            geo = geoLocation,
            make = manufacturer,
            model = model,
            osVersion = osVersion,
            hardwareVersion = hardware,
            language = systemLanguage,
            carrier = carrierName,
            connectionType = connectionType,
            ifa = advertisingId
        )
    }
}
