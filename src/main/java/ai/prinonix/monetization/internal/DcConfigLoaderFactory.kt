/*
 * Supplies a fresh DcConfigLoader on every invoke, wherever a Function0 is expected.
 */
package ai.prinonix.monetization.internal

internal object DcConfigLoaderFactory : Function0<DcConfigLoader> {
    override fun invoke(): DcConfigLoader = DcConfigLoader()
}
