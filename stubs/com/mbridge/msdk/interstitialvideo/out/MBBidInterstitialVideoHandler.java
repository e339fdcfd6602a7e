// Stand-in for the Mintegral SDK's bidding interstitial video handler (named only).
package com.mbridge.msdk.interstitialvideo.out;

public class MBBidInterstitialVideoHandler {
}
