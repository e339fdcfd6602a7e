// Stand-in for Mintegral's custom interstitial video adapter (named only).
package com.mbrg.adapter.custom.interstitialvideoanativedapter;

public class MBridgeCustomAdapterInterstitialVideoNative {
}
