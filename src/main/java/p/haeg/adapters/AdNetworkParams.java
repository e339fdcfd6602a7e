/*
 * Carries one mediated ad through the handlers. The mediator data, adapter name, ad object, ad
 * info, view and in-app bidding object are fixed at construction, and each instance builds its own
 * event bus on the scope from CoroutineScopeHolder. Markup is the one part set later: a wrapper
 * factory parses it and stores it with setMarkupData, and handlers read it back. getAd and
 * getAdObject return the same field, as do getView and getAdView.
 */
package p.haeg.adapters;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibefen.sdk.engine.adnetworks.inappbidding.InAppBidding;

import kotlinx.coroutines.CoroutineScope;

/**
 * One mediated ad as the handlers see it: its ad object, view, mediation adapter and extra data,
 * the event bus its events go to, and the markup parsed from it.
 */
public class AdNetworkParams {

    @NonNull private final MediatorExtraData mediatorExtraData;
    @NonNull private final String adapterName;
    @Nullable private final Object ad;
    @Nullable private final Object adInfo;
    @Nullable private final View view;
    @Nullable private final InAppBidding inAppBidding;
    private final boolean useConfiguredHandler;
    /**
     * The holder returns the same scope to every instance, so every ad's event bus runs under one
     * supervisor job.
     */
    @NonNull private final CoroutineScope coroutineScope = CoroutineScopeHolder.INSTANCE.scope();
    /**
     * Declared after coroutineScope because field initializers run in order; if the two were
     * swapped, the bus would receive a null scope.
     */
    @NonNull private final EventBus eventBus = new EventBus(coroutineScope);
    /**
     * Volatile so markup stored on one thread is seen by readers on another; it stays null until a
     * factory sets it, and setting null clears it.
     */
    @Nullable private volatile AdMarkupBase<?> markupData;

    public AdNetworkParams(@NonNull MediatorExtraData mediatorExtraData, @NonNull String adapterName, @Nullable Object ad) {
        // Leaves ad info, view and in-app bidding null and the configured handler off, so
        // hasAdView returns false.
        this(mediatorExtraData, adapterName, ad, null, null, null, false);
    }

    public AdNetworkParams(@NonNull MediatorExtraData mediatorExtraData, @NonNull String adapterName, @Nullable Object ad,
                           @Nullable Object adInfo, @Nullable View view, @Nullable InAppBidding inAppBidding,
                           boolean useConfiguredHandler) {
        this.mediatorExtraData = mediatorExtraData;
        this.adapterName = adapterName;
        this.ad = ad;
        this.adInfo = adInfo;
        this.view = view;
        this.inAppBidding = inAppBidding;
        this.useConfiguredHandler = useConfiguredHandler;
    }

    @NonNull
    public MediatorExtraData getMediatorExtraData() {
        return mediatorExtraData;
    }

    @NonNull
    public String getAdapterName() {
        return adapterName;
    }

    @Nullable
    public Object getAd() {
        return ad;
    }

    @Nullable
    public Object getAdObject() {
        return ad;
    }

    @Nullable
    public Object getAdInfo() {
        return adInfo;
    }

    @Nullable
    public View getView() {
        return view;
    }

    @Nullable
    public View getAdView() {
        return view;
    }

    public boolean hasAdView() {
        return view != null;
    }

    @Nullable
    public InAppBidding getInAppBidding() {
        return inAppBidding;
    }

    public boolean getUseConfiguredHandler() {
        return useConfiguredHandler;
    }

    @NonNull
    public CoroutineScope getCoroutineScope() {
        return coroutineScope;
    }

    @NonNull
    public EventBus getEventBus() {
        return eventBus;
    }

    @Nullable
    public AdMarkupBase<?> getMarkupData() {
        return markupData;
    }

    public void setMarkupData(@Nullable AdMarkupBase<?> markupData) {
        this.markupData = markupData;
    }
}
