/*
 * Builds a log message prefixing the given text with a "Loaded:" line.
 */
package ai.prinonix.monetization.internal

internal class LoadedMessageProvider(private val text: String) : () -> String {
    override fun invoke(): String = "Loaded:\n$text"
}
