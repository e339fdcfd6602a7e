/*
 * Singleton supplier of a fixed log text, built only when invoked.
 */
package ai.prinonix.monetization.internal

object InitConfigLogMessage : () -> String {
  override fun invoke(): String = "Init config received"
}
