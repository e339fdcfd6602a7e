// Stand-in for Google Mobile Ads' custom format native ad type (named only).
package com.google.android.gms.ads.nativead;

public interface NativeCustomFormatAd {
}
