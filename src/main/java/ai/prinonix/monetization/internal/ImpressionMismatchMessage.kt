/*
 * Fixed log text for an impression whose ad differs from the last loaded one.
 */
package ai.prinonix.monetization.internal

public object ImpressionMismatchMessage : () -> Any {
    override fun invoke(): Any = "Impression ad doesn't match with last loaded"
}
