/*
 * Bundles the placement, session, app, device, user, SDK and consent data for one ad request, with
 * field-by-field equals and hashCode. A fresh UUID is compared as well, so two separately built
 * keys with identical fields are unequal, and as a map or set key each instance matches only
 * itself.
 */
package ai.prinonix.monetization.internal

import java.util.UUID

internal class AdRequestKey(
    internal val placement: AdPlacement,
    internal val session: SessionInfo,
    internal val app: AppInfo,
    internal val device: DeviceInfo,
    internal val user: UserInfo,
    internal val sdk: SdkInfo,
    internal val regs: ConsentFlags,
) {

    // Generated per instance and part of equality
    internal val uuid = UUID.randomUUID()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AdRequestKey) return false
        if (uuid != other.uuid) return false
        if (placement != other.placement) return false
        if (session != other.session) return false
        if (app != other.app) return false
        if (device != other.device) return false
        if (user != other.user) return false
        if (sdk != other.sdk) return false
        if (regs != other.regs) return false
        return true
    }

    override fun hashCode(): Int {
        // Starts from the uuid hash and folds in each field as 31 * result + hash, over the same
        // fields that equals checks, so equal keys hash alike.
        var result = uuid.hashCode()
        result = 31 * result + placement.hashCode()
        result = 31 * result + session.hashCode()
        result = 31 * result + app.hashCode()
        result = 31 * result + device.hashCode()
        result = 31 * result + user.hashCode()
        result = 31 * result + sdk.hashCode()
        result = 31 * result + regs.hashCode()
        return result
    }
}
