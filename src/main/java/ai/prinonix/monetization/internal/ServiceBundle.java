package ai.prinonix.monetization.internal;

public final class ServiceBundle {
    public final SdkContext services;
    public final Services settings;

    public ServiceBundle(SdkContext services, Services settings) {
        this.services = services;
        this.settings = settings;
    }
}
