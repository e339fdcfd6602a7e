/*
 * Pairs an SdkContext with a Services instance in two final fields, with no logic of its own.
 */
package ai.prinonix.monetization.internal;

public final class ComponentHolder {
    public final SdkContext dispatchers;
    public final Services services;

    public ComponentHolder(SdkContext dispatchers, Services services) {
        this.dispatchers = dispatchers;
        this.services = services;
    }
}
