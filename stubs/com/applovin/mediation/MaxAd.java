// Stand-in for the AppLovin MAX mediation SDK's loaded-ad object (com.applovin:applovin-sdk).
package com.applovin.mediation;

public interface MaxAd {
    MaxAdFormat getFormat();

    String getAdUnitId();

    double getRevenue();

    String getNetworkName();

    String getPlacement();
}
