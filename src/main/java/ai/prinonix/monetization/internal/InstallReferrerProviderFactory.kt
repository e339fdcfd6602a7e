package ai.prinonix.monetization.internal

/**
 * Each call builds a fresh InstallReferrerProvider from the shared services.
 */
internal class InstallReferrerProviderFactory(private val services: Services) :
  () -> InstallReferrerProvider {
  override fun invoke(): InstallReferrerProvider {
    return InstallReferrerProvider(services.context, services.storage, services.dispatchers)
  }
}
