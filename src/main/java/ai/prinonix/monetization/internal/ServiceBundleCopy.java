package ai.prinonix.monetization.internal;

public final class ServiceBundleCopy {
    public final SdkContext services;
    public final Services settings;

    public ServiceBundleCopy(SdkContext services, Services settings) {
        this.services = services;
        this.settings = settings;
    }
}
