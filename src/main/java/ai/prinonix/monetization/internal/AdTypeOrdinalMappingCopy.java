package ai.prinonix.monetization.internal;

import ai.prinonix.monetization.AdType;

public abstract class AdTypeOrdinalMappingCopy {
    public static final int[] $SwitchMap$ai$prinonix$monetization$AdType;

    static {
        int[] mapping = new int[AdType.values().length];
        try {
            mapping[AdType.BANNER.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[AdType.INTERSTITIAL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[AdType.REWARDED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$ai$prinonix$monetization$AdType = mapping;
    }
}
