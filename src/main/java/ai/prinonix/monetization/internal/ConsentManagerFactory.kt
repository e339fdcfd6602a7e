/*
 * Each call builds a new ConsentManager from the services' context and dispatchers.
 */
package ai.prinonix.monetization.internal

internal class ConsentManagerFactory(private val services: Services) : () -> ConsentManager {
  override fun invoke(): ConsentManager {
    return ConsentManager(services.context, services.dispatchers)
  }
}
