/*
 * Creates one instance of each mapper in the constructor and exposes them as final fields.
 */
package ai.prinonix.monetization.internal;

/** Holds the JSON serializers. */
public final class SerializerRegistry {
    public final SessionJsonMapper sessionJson;
    public final AppInfoJson appInfoJson;
    public final DeviceJsonMapper deviceJson;
    public final UserJsonMapper userJson;
    public final SdkInfoJson sdkInfoJson;
    public final ConsentJson consentJson;

    public SerializerRegistry() {
        this.sessionJson = new SessionJsonMapper();
        // AppInfoJson, SdkInfoJson and ConsentJson have only static methods, so these three
        // instances hold no state.
        this.appInfoJson = new AppInfoJson();
        this.deviceJson = new DeviceJsonMapper();
        this.userJson = new UserJsonMapper();
        this.sdkInfoJson = new SdkInfoJson();
        this.consentJson = new ConsentJson();
    }
}
