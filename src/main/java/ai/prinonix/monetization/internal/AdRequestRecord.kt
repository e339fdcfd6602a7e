/*
 * Holds one complete ad request, tying an id and placement to the session, app, device, user, SDK
 * and consent data gathered for it.
 */
package ai.prinonix.monetization.internal

import ai.prinonix.monetization.AdData

import java.util.UUID

internal data class AdRequestRecord(
    @JvmField val requestId: UUID,
    @JvmField val placement: AdPlacement,
    @JvmField val session: SessionInfo,
    @JvmField val app: AppInfo,
    @JvmField val device: DeviceInfo,
    @JvmField val user: UserInfo,
    @JvmField val sdk: SdkInfo,
    @JvmField val adData: AdData,
    @JvmField val regs: ConsentFlags,
)
