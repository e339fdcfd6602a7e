/*
 * Holds one index for each of banner, interstitial and rewarded as an immutable value compared
 * field by field; the no-argument constructor sets all three to -1.
 */
package ai.prinonix.monetization.internal;

public final class AdUnitIndices {
    public final int bannerIndex;
    public final int interstitialIndex;
    public final int rewardedIndex;

    public AdUnitIndices() {
        this(-1, -1, -1);
    }

    public AdUnitIndices(int bannerIndex, int interstitialIndex, int rewardedIndex) {
        this.bannerIndex = bannerIndex;
        this.interstitialIndex = interstitialIndex;
        this.rewardedIndex = rewardedIndex;
    }

    /**
     * Null fails the instanceof check; fields are compared in the order banner, interstitial,
     * rewarded.
     */
    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof AdUnitIndices)) {
            return false;
        } else {
            AdUnitIndices value = (AdUnitIndices)o;
            if (this.bannerIndex != value.bannerIndex) {
                return false;
            } else if (this.interstitialIndex != value.interstitialIndex) {
                return false;
            } else {
                return this.rewardedIndex == value.rewardedIndex;
            }
        }
    }

    @Override
    public final int hashCode() {
        // With (1, 2, 3) this gives (1*31 + 2)*31 + 3 = 1026; the all -1 default hashes to -993.
        return (((this.bannerIndex * 31) + this.interstitialIndex) * 31) + this.rewardedIndex;
    }
}
