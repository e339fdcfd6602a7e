/*
 * Applies one put or removal to the store's map, then offers the new map for saving without
 * suspending. Waiting on the load job first keeps the update from being applied before stored
 * values are loaded.
 */
package ai.prinonix.monetization.internal

import kotlinx.coroutines.sync.withLock

internal class MapUpdateJob(val owner: SecureStore, val newValue: Any?, val targetKey: String) {

    suspend fun run() {
        owner.loadJob.join()

        val mapCopy: Map<String, Any>
        // Build an updated copy while holding the lock
        owner.lock.withLock {
            val updated = owner.values.toMutableMap().apply {
                // Null removes the key.
                if (newValue == null) remove(targetKey) else put(targetKey, newValue)
            }
            owner.values = HashMap(updated) // swap in atomically
            mapCopy = owner.values
        }

        val result = owner.pending.trySend(mapCopy)

        if (result.isFailure) {
            logError(
                tag = "OfStorage",
                message = SaveErrorMessage(result),
            )
        }
    }


}
