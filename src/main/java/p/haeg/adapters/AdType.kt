/*
 * Names the kinds of ad that a configured mediation pair is requested for.
 */
package p.haeg.adapters

enum class AdType {
    NATIVE_AD,
    INTERSTITIAL_AD_JSON,
    REWARDED_AD_JSON
}
