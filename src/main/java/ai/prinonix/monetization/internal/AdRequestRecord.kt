package ai.prinonix.monetization.internal

import ai.prinonix.monetization.AdData

import java.util.UUID

/**
 * requestId also names the stored files: "<id>", "<id>.temp" and "<id>.lock".
 */
internal data class AdRequestRecord(
    @JvmField val requestId: UUID,
    @JvmField val placement: AdPlacement,
    @JvmField val config: SessionInfo,
    @JvmField val network: AppInfo,
    @JvmField val loader: DeviceInfo,
    @JvmField val session: UserInfo,
    @JvmField val analytics: SdkInfo,
    @JvmField val adData: AdData,
    @JvmField val result: ConsentFlags,
)
