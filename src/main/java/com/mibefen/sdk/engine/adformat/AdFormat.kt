/*
 * Lists ad formats with numeric ids and tells which ones can be analyzed.
 */
package com.mibefen.sdk.engine.adformat

enum class AdFormat(val id: Int) {
    UNKNOWN(0),
    BANNER(1),
    INTERSTITIAL(2),
    REWARDED(3),
    NATIVE(4),
    REWARDED_INTERSTITIAL(5);

    /**
     * isSupported is false for null and UNKNOWN; isSupported(BANNER) is true.
     */
    companion object {
        /** Every format but UNKNOWN can be analyzed. */
        @JvmStatic
        fun isSupported(adFormat: AdFormat?): Boolean = adFormat != null && adFormat != UNKNOWN
    }
}
