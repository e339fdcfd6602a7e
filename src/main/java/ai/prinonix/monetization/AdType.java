/*
 * Names the three ad formats; other code keeps one index per format.
 */
package ai.prinonix.monetization;

public enum AdType {
    BANNER,
    INTERSTITIAL,
    REWARDED
}
