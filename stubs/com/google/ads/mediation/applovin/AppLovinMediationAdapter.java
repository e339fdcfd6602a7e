// Stand-in for Google's AppLovin mediation adapter (named only; the finders look for it inside ad objects).
package com.google.ads.mediation.applovin;

public class AppLovinMediationAdapter {
}
