/*
 * Supplies, when invoked, fixed text telling callers to call PrinonixSdk.init.
 */
package ai.prinonix.monetization.internal

internal object InitNotCalledMessage : () -> Any {
    override operator fun invoke(): String = "Make sure `PrinonixSdk.init` is called"
}
