/*
 * Shifts two request calls onto the SDK background dispatcher: fetchSession sends a SessionState
 * through the ApiRequest, fetchConfig queries the AdConfigFetcher by b64ApiKey, and each passes
 * the callee's Result through unchanged.
 */
package ai.prinonix.monetization.internal

import kotlinx.coroutines.withContext

internal class RequestExecutor(
    private val dispatchers: SdkContext,
    private val remote: AdConfigFetcher,
    private val local: ApiRequest
) {

    suspend fun fetchSession(sessionState: SessionState): Result<KeyTripleWithName?> =
        withContext(
            dispatchers.backgroundDispatcher.value
        ) { local.send(sessionState) }

    suspend fun fetchConfig(b64ApiKey: String): Result<KeyTripleWithName?> =
        withContext(
            dispatchers.backgroundDispatcher.value
        ) { remote.fetchConfigByKey(b64ApiKey) }
}
