/*
 * Exception carrying a Reason category, UNKNOWN by default, alongside its message.
 */
package ai.prinonix.monetization

public class PrinonixException(
    public val reason: Reason = Reason.UNKNOWN,
    message: String
) : Exception(message) {

    public enum class Reason {
        UNKNOWN,
        CONFIGURATION,
    }
}
