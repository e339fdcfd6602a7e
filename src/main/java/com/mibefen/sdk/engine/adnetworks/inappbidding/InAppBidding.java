package com.mibefen.sdk.engine.adnetworks.inappbidding;

import androidx.annotation.Nullable;

import com.mibefen.sdk.engine.adformat.AdFormat;

/**
 * The publisher's in-app bidding objects, handed in with an ad's parameters.
 */
public interface InAppBidding {
    @Nullable
    Object getNimbusObject(AdFormat adFormat, String mediationAdUnitId);
}
