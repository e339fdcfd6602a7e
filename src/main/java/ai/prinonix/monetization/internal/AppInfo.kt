/*
 * Immutable app section: name, bundle, version, install time, referrer and onDeviceTime, exposed
 * as Java fields.
 */
package ai.prinonix.monetization.internal

internal data class AppInfo(
    @JvmField val name: String,
    @JvmField val bundle: String,
    @JvmField val version: String,
    @JvmField val installTime: Long,
    @JvmField val installReferrer: String,
    @JvmField val onDeviceTime: Long,
)
