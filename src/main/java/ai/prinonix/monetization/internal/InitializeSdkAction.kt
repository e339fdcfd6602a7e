/*
 * Runs SDK initialization: it warms up, fetches config with retries, applies it and on success
 * starts InitRetryTask. Any failure is wrapped as a PrinonixException and reported once to the
 * queued init listeners.
 */
package ai.prinonix.monetization.internal

import ai.prinonix.monetization.PrinonixException

internal class InitializeSdkAction(private val sdk: AdManager, private val apiKey: String) {
    suspend operator fun invoke() {
        sdk.warmUp()

        val configResult = sdk.initWithRetry(apiKey)
        // A fetch that succeeds with a null config becomes an UNKNOWN failure, while a failed
        // fetch becomes a CONFIGURATION failure that keeps its message.
        val result = configResult.fold(
            onSuccess = {
                it?.let {
                    sdk.applyConfig(it)
                    Result.success(Unit)
                } ?: Result.failure(PrinonixException(PrinonixException.Reason.UNKNOWN, "Empty config, contact SDK team"))
            },
            onFailure = { Result.failure(PrinonixException(PrinonixException.Reason.CONFIGURATION, it.message ?: "Check your config")) }
        )

        result.fold(
            onSuccess = {
                Logger.debug("", InitConfigLogMessage)
                InitRetryTask(sdk).execute()
            },
            onFailure = {
                val orix = it as? PrinonixException
                    ?: PrinonixException(PrinonixException.Reason.UNKNOWN, it.message ?: "Unknown error")
                if (sdk.state.compareAndSet(InitState.INITIALIZATION, InitState.NOT_INITIALIZED)) {
                    Logger.e {
                        InitFailedMessage(orix).invoke()
                    }
                    // The compareAndSet lets only a run still in INITIALIZATION report failure.
                    // The listeners are copied and cleared under the lock, then notified outside
                    // it, so callbacks never run while the lock is held.
                    val listeners = synchronized(sdk.lock) {
                        sdk.initListeners.toList().also { sdk.initListeners.clear() }
                    }
                    listeners.forEach { it.onInitFailed(orix) }
                } else {
                    Logger.e{ "Init failed after finish initialization: ${orix.message}" }
                }
            }
        )
    }
}
