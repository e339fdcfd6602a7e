// Stand-in for Google Mobile Ads' native ad type (named only).
package com.google.android.gms.ads.nativead;

public abstract class NativeAd {
}
