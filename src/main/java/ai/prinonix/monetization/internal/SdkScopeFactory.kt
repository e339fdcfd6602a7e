/*
 * Each call creates a new scope on the main dispatcher with its own supervisor job. No two
 * returned scopes share cancellation, and a failing child leaves its siblings running.
 */
package ai.prinonix.monetization.internal

import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

internal class SdkScopeFactory(private val host: AdManager) :
  () -> CoroutineScope {
  override fun invoke(): CoroutineScope {
    return CoroutineScope(
      CoroutineName("PrinonixSdk") +
        SupervisorJob() +
        host.dispatchers.mainDispatcher.value
    )
  }
}
