package ai.prinonix.monetization.internal;

/**
 * Groups the dispatchers context and the services object into one holder with final fields.
 */
public final class ServiceBundle {
    public final SdkContext dispatchers;
    public final Services services;

    public ServiceBundle(SdkContext dispatchers, Services services) {
        this.dispatchers = dispatchers;
        this.services = services;
    }
}
