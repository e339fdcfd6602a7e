/*
 * Holds the shared context and dispatchers, a fixed list of mediation data providers, a publisher
 * id and a data-collection-only flag. The id and the flag are kept so that other threads see
 * updates to them.
 */
package ai.prinonix.monetization.internal;

import ai.prinonix.monetization.max.MaxMediationDataProvider;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.collections.CollectionsKt;

/**
 * Holds the mediation data providers.
 */
public final class MediationManager {
    public final AppContextHolder context;
    public final SdkContext dispatchers;

    public final List<MediationDataProvider> mediationProviders;

    public final AtomicReference<String> publisherId;

    public volatile boolean dataCollectionOnly;

    public MediationManager(AppContextHolder context, SdkContext dispatchers) {
        this.context = context;
        this.dispatchers = dispatchers;
        // The publisher id starts as an empty string and can be swapped atomically through the
        // AtomicReference.
        this.publisherId = new AtomicReference<>("");
        // listOf with one element gives a read-only list holding a single
        // MaxMediationDataProvider.
        this.mediationProviders = CollectionsKt.<MediationDataProvider>listOf(
                new MaxMediationDataProvider()
        );
    }
}
