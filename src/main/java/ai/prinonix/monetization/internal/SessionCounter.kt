/*
 * Keeps a session count in the preference store and raises it at most once per instance, guarded
 * by a compare-and-set state. The id and start time are computed lazily on first access.
 */
package ai.prinonix.monetization.internal

import java.util.concurrent.atomic.AtomicReference

internal class SessionCounter(
  internal val config: AdStatsRepository,
  private val storage: PreferenceStore,
  internal val dispatchers: SdkContext
) {
  internal var sessionCount: Long = 0
  private val sessionState = AtomicReference(StartState.NOT_STARTED)
  internal val id = lazy(RandomUuidSupplier)
  internal val startTime = lazy(CurrentTimeMillisSupplier)

  suspend fun startSession() {
    // Only the first call per instance counts a new session
    if (sessionState.compareAndSet(StartState.NOT_STARTED, StartState.STARTED)) {
      // For example, a stored 4 becomes 5, which is kept in memory and written back under the same
      // key.
      sessionCount = storage.getLong("sessionCount") + 1
      storage.putLong("sessionCount", sessionCount)
    }
  }
}
