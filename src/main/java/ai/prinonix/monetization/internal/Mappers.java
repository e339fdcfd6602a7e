/*
 * Creates one instance of each JSON mapper at construction and exposes them as final fields for
 * shared use.
 */
package ai.prinonix.monetization.internal;

public final class Mappers {
    public final SessionJsonMapper sessionMapper = new SessionJsonMapper();
    public final AppInfoJson appMapper = new AppInfoJson();
    public final DeviceJsonMapper deviceMapper = new DeviceJsonMapper();
    public final UserJsonMapper userMapper = new UserJsonMapper();
    public final SdkInfoJson sdkMapper = new SdkInfoJson();
    public final ConsentJson regsMapper = new ConsentJson();
}
