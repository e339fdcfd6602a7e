/*
 * Supplies a fixed message saying that a repeated publisher id setting is skipped.
 */
package ai.prinonix.monetization.internal

private object PublisherIdWarning : () -> String {
    override fun invoke(): String = "Publisher id might be set only once, skipped"
}
