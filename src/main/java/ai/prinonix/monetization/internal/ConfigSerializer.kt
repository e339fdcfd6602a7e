package ai.prinonix.monetization.internal

/**
 * Serializes the request to a JSON string.
 */
internal class ConfigSerializer(
    private val owner: AdLoader,
    private val request: AdRequestRecord,
) {
    /**
     * Produces the string body that NetworkSendTask sends.
     */
    suspend fun serialize() =
        owner.mutex.toJson(request).toString()
}
