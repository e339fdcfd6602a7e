package ai.prinonix.monetization.internal

/**
 * Each call builds a fresh ConfigStorageClient from the shared services.
 */
internal class ConfigStorageClientFactory(private val services: Services) :
  () -> ConfigStorageClient {
  override fun invoke(): ConfigStorageClient {
    return ConfigStorageClient(services.config, services.storage, services.apiClient)
  }
}
