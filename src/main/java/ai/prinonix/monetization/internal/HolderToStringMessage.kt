/*
 * Turns the buffer's log into a string only when it is invoked.
 */
package ai.prinonix.monetization.internal

internal class HolderToStringMessage(private val holder: NetworkLogBuffer) : () -> String {
    override fun invoke(): String = holder.log.toString()
}
