/*
 * Acts as a service locator built from the app context holder, SDK context and preference store,
 * and exposes every other component as a Kotlin Lazy. The constructor creates no component: each
 * factory runs on the first value access. Kotlin's default lazy runs it at most once, even under
 * concurrent access.
 */
package ai.prinonix.monetization.internal;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class Services {
    public final AppContextHolder context;
    public final SdkContext dispatchers;
    public final PreferenceStore storage;

    /**
     * Each Lazy field is assigned once in the constructor; callers obtain the component through
     * getValue.
     */
    public final Lazy<AdStatsRepository> revenueTracker;
    public final Lazy<DeviceInfoProvider> deviceInfoProvider;
    public final Lazy<MediationManager> mediationManager;
    public final Lazy<ConsentManager> consentManager;
    public final Lazy<AdConfigStore> adUnitManager;
    public final Lazy<DcConfigLoader> dcConfigLoader;

    public Services(AppContextHolder appContextHolder, SdkContext dispatchers, PreferenceStore preferenceStorage) {
        this.context = appContextHolder;
        this.dispatchers = dispatchers;
        this.storage = preferenceStorage;
        // adUnitManager and dcConfigLoader use shared singleton factories, while the other delegates capture
        // this Services instance.
        this.adUnitManager = LazyKt.lazy(AdConfigStoreFactory.INSTANCE);
        this.sessionCounter = LazyKt.lazy(new SessionCounterFactory(this));
        this.installReferrer = LazyKt.lazy(new InstallReferrerProviderFactory(this));
        this.consentManager = LazyKt.lazy(new ConsentManagerFactory(this));
        this.userIdProvider = LazyKt.lazy(new UserIdProviderFactory(this));
        this.mediationManager = LazyKt.lazy(new MediationManagerFactory(this));
        this.deviceInfoProvider = LazyKt.lazy(new DeviceInfoFactory(this));
        this.revenueTracker = LazyKt.lazy(new AdStatsRepositoryFactory(this));
        this.dcConfigLoader = LazyKt.lazy(DcConfigLoaderFactory.INSTANCE);
    }

    /**
     * Although declared after the constructor, these final fields are assigned in it like the ones
     * above.
     */
    public final Lazy<SessionCounter> sessionCounter;
    public final Lazy<InstallReferrerProvider> installReferrer;
    public final Lazy<UserIdProvider> userIdProvider;
}
