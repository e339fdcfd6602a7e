package ai.prinonix.monetization.internal;

public final class AdTypeThresholds {
    public final int bannerValue;
    public final int interstitialValue;
    public final int rewardedValue;

    public AdTypeThresholds() {
        this(-1, -1, -1);
    }

    public AdTypeThresholds(int bannerValue, int interstitialValue, int rewardedValue) {
        this.bannerValue = bannerValue;
        this.interstitialValue = interstitialValue;
        this.rewardedValue = rewardedValue;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof AdTypeThresholds)) {
            return false;
        } else {
            AdTypeThresholds value = (AdTypeThresholds)o;
            if (this.bannerValue != value.bannerValue) {
                return false;
            } else if (this.interstitialValue != value.interstitialValue) {
                return false;
            } else {
                return this.rewardedValue == value.rewardedValue;
            }
        }
    }

    @Override
    public final int hashCode() {
        return (((this.bannerValue * 31) + this.interstitialValue) * 31) + this.rewardedValue;
    }
}
