package ai.prinonix.monetization.internal

import java.util.UUID

internal class AdRequestKey(
    internal val adUnit: AdPlacement,
    internal val adFormat: SessionInfo,
    internal val adSource: AppInfo,
    internal val bidder: DeviceInfo,
    internal val deviceInfo: UserInfo,
    internal val session: SdkInfo,
    internal val consent: ConsentFlags,
) {

    // Generated per instance and part of equality
    internal val uuid = UUID.randomUUID()

    /**
     * Because the random uuid is compared, keys built from identical fields never match. In
     * practice a key equals only itself.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AdRequestKey) return false
        // Distinct instances fail on the uuid before any field is compared.
        if (uuid != other.uuid) return false
        if (adUnit != other.adUnit) return false
        if (adFormat != other.adFormat) return false
        if (adSource != other.adSource) return false
        if (bidder != other.bidder) return false
        if (deviceInfo != other.deviceInfo) return false
        if (session != other.session) return false
        if (consent != other.consent) return false
        return true
    }

    override fun hashCode(): Int {
        // Hashes the same fields that equals compares, so equal keys always hash alike.
        var result = uuid.hashCode()
        result = 31 * result + adUnit.hashCode()
        result = 31 * result + adFormat.hashCode()
        result = 31 * result + adSource.hashCode()
        result = 31 * result + bidder.hashCode()
        result = 31 * result + deviceInfo.hashCode()
        result = 31 * result + session.hashCode()
        result = 31 * result + consent.hashCode()
        return result
    }
}
