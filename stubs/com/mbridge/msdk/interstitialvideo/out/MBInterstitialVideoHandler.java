// Stand-in for the Mintegral SDK's interstitial video handler (named only).
package com.mbridge.msdk.interstitialvideo.out;

public class MBInterstitialVideoHandler {
}
