/*
 * Supplies the fixed message for a publisher id that is missing.
 */
package ai.prinonix.monetization.internal

internal object PublisherIdMissingMessage : () -> String {
    override fun invoke(): String = "Publisher id must be specified"
}
