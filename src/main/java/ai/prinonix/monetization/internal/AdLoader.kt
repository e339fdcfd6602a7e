/*
 * Runs a NetworkSendTask for an ad request record on the SdkContext background dispatcher, handing
 * it this loader and one of two constructor strings.
 */
package ai.prinonix.monetization.internal

internal class AdLoader(private val key: String, private val name: String, internal val dispatchers: SdkContext) {

    internal val cache = NetworkClient()
    internal val mutex = AdRequestCodec()

    /**
     * loadAdUnit sends the request with name, while loadDefault uses key.
     */
    suspend fun loadAdUnit(u: AdRequestRecord) = loadAdUnitFor(name, u)
    suspend fun loadDefault(u: AdRequestRecord) = loadAdUnitFor(key, u)
    private suspend fun loadAdUnitFor(
        s: String,
        u: AdRequestRecord,
    ) = DispatchHelper.runOnDispatcher(dispatchers.backgroundDispatcher.value) { NetworkSendTask(this@AdLoader, s, u).run() }
}
