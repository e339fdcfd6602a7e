/*
 * Stores the resume value, sets the flag bit on the label, then returns whatever the service's
 * warmUp produces.
 */
package ai.prinonix.monetization.internal

internal class AdSessionContinuation(
    private val service: AdManager,
) {
    var savedManager: AdManager? = null
    var result: Any? = null
    var label: Int = 0

    suspend fun resume(value: Any?): Any? {
        result = value
        // Sign bit marks the call as resumed.
        label = label or Int.MIN_VALUE
        return service.warmUp()
    }
}
