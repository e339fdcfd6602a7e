/*
 * Holds collected session, app, device, user, SDK and consent data under a default random UUID.
 */
package ai.prinonix.monetization.internal

import java.util.UUID

internal data class SessionState(
    val sessionId: UUID = UUID.randomUUID(),
    val session: SessionInfo,
    val app: AppInfo,
    val device: DeviceInfo,
    val user: UserInfo,
    val sdk: SdkInfo,
    val regs: ConsentFlags
)
