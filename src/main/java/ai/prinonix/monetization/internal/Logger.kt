package ai.prinonix.monetization.internal

/**
 * The names the SDK logs through; each one ends in [LogWriter], which [LogFlags] gates.
 */
internal object Logger {
    fun debug(tag: String = "", message: () -> Any) = LogWriter.logDebug(tag) { message().toString() }

    fun warn(tag: String = "", message: () -> Any) = LogWriter.logWarn(tag, { message().toString() }, 0)

    fun error(tag: String = "", message: () -> Any) = LogWriter.logError(tag, { message().toString() }, 0)

    fun e(message: () -> Any) = error("", message)
}

internal fun logDebug(tag: String, message: () -> Any) = Logger.debug(tag, message)

internal fun logError(tag: String, message: () -> Any) = Logger.error(tag, message)
