package ai.prinonix.monetization.internal

import ai.prinonix.monetization.AdData

import java.util.UUID

/**
 * requestId also names the stored files: "<id>", "<id>.temp" and "<id>.lock".
 */
internal data class AdRequestRecord(
    val requestId: UUID,
    val placement: AdPlacement,
    val config: AdEntryKey,
    val network: AdInfo,
    val loader: PlacementConfig,
    val session: RequestKey,
    val analytics: ConsentSettings,
    val adData: AdData,
    val result: ConsentFlags,
)
