/*
 * Holds what the mediator reports about one mediated ad. Every field is final except the ad
 * network SDK, which the short constructor starts at AdSdk.NONE and setAdNetworkSdk can replace
 * once the network behind the ad is known. That field is volatile, so a value set on one thread is
 * seen by readers on another.
 */
package p.haeg.adapters;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

/**
 * What the mediator tells of a mediated ad: the mediation SDK, the ad network SDK once known, the
 * format and its ad unit and placement.
 */
public class MediatorExtraData {

    @NonNull private final AdSdk mediatorSdk;
    @NonNull private volatile AdSdk adNetworkSdk;
    @NonNull private final AdFormat adFormat;
    @Nullable private final String adUnitId;
    @Nullable private final String placementId;
    @Nullable private final String mediationFlowId;
    private final boolean mediasdkCalled;

    public MediatorExtraData(@NonNull AdSdk mediatorSdk, @NonNull AdFormat adFormat, @Nullable String adUnitId,
                             @Nullable String placementId) {
        // The short form knows no network yet, has no mediation flow id, and sets the media SDK
        // flag to false.
        this(mediatorSdk, AdSdk.NONE, adFormat, adUnitId, placementId, null, false);
    }

    public MediatorExtraData(@NonNull AdSdk mediatorSdk, @NonNull AdSdk adNetworkSdk, @NonNull AdFormat adFormat,
                             @Nullable String adUnitId, @Nullable String placementId, @Nullable String mediationFlowId,
                             boolean mediasdkCalled) {
        this.mediatorSdk = mediatorSdk;
        this.adNetworkSdk = adNetworkSdk;
        this.adFormat = adFormat;
        this.adUnitId = adUnitId;
        this.placementId = placementId;
        this.mediationFlowId = mediationFlowId;
        this.mediasdkCalled = mediasdkCalled;
    }

    @NonNull
    public AdSdk getMediatorSdk() {
        return mediatorSdk;
    }

    @NonNull
    public AdSdk getAdNetworkSdk() {
        return adNetworkSdk;
    }

    /**
     * The only setter: any thread may call it, and the last write wins because nothing orders
     * concurrent sets.
     */
    public void setAdNetworkSdk(@NonNull AdSdk adNetworkSdk) {
        this.adNetworkSdk = adNetworkSdk;
    }

    @NonNull
    public AdFormat getAdFormat() {
        return adFormat;
    }

    /**
     * May return null, because the field is nullable even though this getter carries no
     * annotation.
     */
    public String getAdUnitId() {
        return adUnitId;
    }

    @Nullable
    public String getPlacementId() {
        return placementId;
    }

    @Nullable
    public String getMediationFlowId() {
        return mediationFlowId;
    }

    public boolean getMediasdkCalled() {
        return mediasdkCalled;
    }
}
