package ai.prinonix.monetization.unity

import android.util.Log

/**
 * Local logger control for the Unity bridge module.
 *
 * The costly part is logs message string construction. This bridge's logging
 * helpers take `() -> String` so callers do not build strings unless enabled.
 */
object Logger {
    /**
     * Volatile so a toggle on one thread reaches loggers on others.
     */
    @Volatile
    var isEnabled: Boolean = false
}

/**
 * Every bridge log shares this tag; a caller's tag becomes a bracketed message prefix instead.
 */
private const val TAG = "PrinonixUnity"

/**
 * Thin Android logging helpers for the Unity bridge module.
 *
 * [message] is provided as a lambda so callers avoid the cost of building the
 * string when local logging is disabled.
 */

/**
 * Emits a debug log for the bridge only when local logging is enabled.
 */
internal inline fun logD(
    tag: String = "",
    crossinline message: () -> String,
) {
    // Checked before message() so the lambda never runs while logging is off.
    if (!Logger.isEnabled) return
    // A blank or whitespace-only tag adds no prefix.
    Log.d(TAG, if (tag.isNotBlank()) "[$tag] ${message()}" else message())
}

/**
 * Emits a warning log for the bridge only when local logging is enabled.
 */
internal inline fun logW(
    tag: String = "",
    crossinline message: () -> String,
) {
    if (!Logger.isEnabled) return
    Log.w(TAG, if (tag.isNotBlank()) "[$tag] ${message()}" else message())
}

/**
 * Emits an error log for the bridge only when local logging is enabled.
 */
internal inline fun logE(
    tag: String = "",
    crossinline message: () -> String,
) {
    if (!Logger.isEnabled) return
    Log.e(TAG, if (tag.isNotBlank()) "[$tag] ${message()}" else message())
}
