/*
 * Fixed log text for a getAdUnit call made while dataCollectionOnly is enabled.
 */
package ai.prinonix.monetization.internal

public object GetAdUnitDataOnlyMessage : () -> Any {
    override fun invoke(): Any = "'getAdUnit' is called with enabled 'dataCollectionOnly'"
}
