// Stand-in for Google's Mintegral mediation interstitial ad (named only).
package com.google.ads.mediation.mintegral.mediation;

public class MintegralInterstitialAd {
}
