/*
 * Supplies the current wall-clock time in milliseconds, boxed as Any, on each call.
 */
package ai.prinonix.monetization.internal

public object CurrentTimeMillisSupplier : () -> Any {
    override fun invoke(): Any = System.currentTimeMillis()
}
