package ai.prinonix.monetization.internal;

public final class ComponentHolder {
    public final SdkContext apiClient;
    public final Services services;

    public ComponentHolder(SdkContext apiClient, Services services) {
        this.apiClient = apiClient;
        this.services = services;
    }
}
