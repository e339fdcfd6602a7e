package ai.prinonix.monetization.internal;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class Services {
    public final AppContextHolder config;
    public final SdkContext apiClient;
    public final PreferenceStore storage;

    public final Lazy configParser$delegate;
    public final Lazy adLoader$delegate;
    public final Lazy deviceInfo$delegate;
    public final Lazy eventTracker$delegate;
    public final Lazy idGenerator$delegate;
    public final Lazy clock$delegate;

    /**
     * LazyKt.lazy defaults to synchronized mode, so each factory runs at most once, on first
     * access, even when several threads race.
     */
    public Services(AppContextHolder appContextHolder, SdkContext apiClient, PreferenceStore preferenceStorage) {
        this.config = appContextHolder;
        this.apiClient = apiClient;
        this.storage = preferenceStorage;
        // idGenerator and clock use shared singleton factories, while the other delegates capture
        // this Services instance.
        this.idGenerator$delegate = LazyKt.lazy(AdConfigStateFactory.instance);
        this.mediationLoader$delegate = LazyKt.lazy(new ServiceFactory(this));
        this.requestBuilder$delegate = LazyKt.lazy(new TrackerFactory2(this));
        this.eventTracker$delegate = LazyKt.lazy(new ProviderFactory2(this));
        this.sessionStore$delegate = LazyKt.lazy(new ComponentFactory2(this));
        this.deviceInfo$delegate = LazyKt.lazy(new ServiceComponentsFactory(this));
        this.adLoader$delegate = LazyKt.lazy(new StorageFactory(this));
        this.configParser$delegate = LazyKt.lazy(new AdComponentsFactory(this));
        this.clock$delegate = LazyKt.lazy(SessionStateFactory.instance);
    }

    public final Lazy mediationLoader$delegate;
    public final Lazy requestBuilder$delegate;
    public final Lazy sessionStore$delegate;
}
