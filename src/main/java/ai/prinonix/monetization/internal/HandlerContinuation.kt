package ai.prinonix.monetization.internal

internal class HandlerContinuation(
    private val owner: AdLoader,
) {
    var result: Any? = null
    var label: Int = 0

    suspend fun resume(value: Any?): Any? {
        result = value
        // Sign bit marks the call as resumed.
        label = label or Int.MIN_VALUE
        // Re-enters the owner's load with both arguments null; the stored result and label carry
        // the state.
        return owner.loadAdUnitFor(null, null)
    }
}
