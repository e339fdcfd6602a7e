/*
 * Each call builds a new DeviceInfoProvider from the services' context, storage and dispatchers.
 */
package ai.prinonix.monetization.internal

internal class DeviceInfoFactory(private val services: Services) :
  () -> DeviceInfoProvider {
  override fun invoke(): DeviceInfoProvider {
    return DeviceInfoProvider(services.context, services.storage, services.dispatchers)
  }
}
