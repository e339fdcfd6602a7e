package ai.prinonix.monetization.internal

import java.util.UUID

/**
 * Each new instance gets a random sessionId unless one is passed; copy() keeps the existing id.
 */
internal data class SessionState(
    val sessionId: UUID = UUID.randomUUID(),
    val userData: SessionInfo,
    val adInfo: AppInfo,
    val deviceInfo: DeviceInfo,
    val responseData: UserInfo,
    val consentSettings: SdkInfo,
    val consentState: ConsentFlags
)
