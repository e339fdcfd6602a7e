package ai.prinonix.monetization.internal;

/**
 * One instance of each JSON mapper is created eagerly along with this holder.
 */
public final class Mappers {
    public final SessionJsonMapper sessionMapper = new SessionJsonMapper();
    public final AppInfoJson consentMapper = new AppInfoJson();
    public final DeviceJsonMapper deviceMapper = new DeviceJsonMapper();
    public final UserJsonMapper adRequestMapper = new UserJsonMapper();
    public final SdkInfoJson trackingMapper = new SdkInfoJson();
    public final ConsentJson impressionMapper = new ConsentJson();
}
