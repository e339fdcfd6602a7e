package ai.prinonix.monetization.internal

import kotlin.jvm.internal.Ref
import kotlin.time.Duration

/**
 * Reads the shared ref on each invoke, so it logs the latest delay in whole seconds.
 */
internal class InitRetryLogMessage(private val retryDelay: Ref.ObjectRef<Duration>) : () -> String {
    override fun invoke() = "Init attempt failure, next attempt in ${retryDelay.element.inWholeSeconds} sec."
}
