package ai.prinonix.monetization.unity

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
