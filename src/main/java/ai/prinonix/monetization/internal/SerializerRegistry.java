package ai.prinonix.monetization.internal;

/** Holds the JSON serializers. */
public final class SerializerRegistry {
    public final SessionJsonMapper deviceInfoJson;
    public final AppInfoJson appInfoJson;
    public final DeviceJsonMapper adsInfoJson;
    public final UserJsonMapper adRequestJson;
    public final SdkInfoJson sdkInfoJson;
    public final ConsentJson consentJson;

    public SerializerRegistry() {
        this.deviceInfoJson = new SessionJsonMapper();
        this.appInfoJson = new AppInfoJson();
        this.adsInfoJson = new DeviceJsonMapper();
        this.adRequestJson = new UserJsonMapper();
        this.sdkInfoJson = new SdkInfoJson();
        this.consentJson = new ConsentJson();
    }
}
