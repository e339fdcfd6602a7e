package p.haeg.adapters

import com.mibefen.sdk.engine.AdSdk
import java.io.ByteArrayInputStream
import java.util.Base64
import java.util.zip.GZIPInputStream

/**
 * Tells which classes of the ad SDKs are present and which SDKs are allowed, and decodes the
 * base64 and gzip+base64 markup that ad objects carry.
 */
object ClassAvailabilityChecker {

    fun isClassAvailable(className: String): Boolean = try {
        Class.forName(className)
        true
    } catch (t: Throwable) {
        false
    }

    fun hasClass(className: String): Boolean = isClassAvailable(className)

    /** An SDK is allowed unless the settings turn it off. */
    fun isAdSdkAllowed(adSdkSettings: Map<AdSdk, Boolean>?, sdk: AdSdk): Boolean =
        adSdkSettings?.get(sdk) != false

    fun decompress(data: String): String? = try {
        GZIPInputStream(ByteArrayInputStream(Base64.getMimeDecoder().decode(data))).bufferedReader().use { it.readText() }
    } catch (e: Exception) {
        null
    }

    fun decode(data: String): String? = try {
        String(Base64.getMimeDecoder().decode(data), Charsets.UTF_8)
    } catch (e: Exception) {
        null
    }
}
