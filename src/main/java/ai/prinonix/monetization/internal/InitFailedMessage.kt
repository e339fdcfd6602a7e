/*
 * Supplies log text that embeds the exception's message, which prints as null when absent.
 */
package ai.prinonix.monetization.internal

import ai.prinonix.monetization.PrinonixException

internal class InitFailedMessage(private val error: PrinonixException) : () -> String {
  override fun invoke(): String = "Init failed: ${error.message}"
}
