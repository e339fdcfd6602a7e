package ai.prinonix.monetization.internal;

public final class AdDisplayConfig {
    public final int minWidth;
    public final int minHeight;
    public final int maxCount;
    public final float density;
    public final int flags;

    public AdDisplayConfig(int minWidth, int minHeight, int maxCount, float density, int flags) {
        this.minWidth = minWidth;
        this.minHeight = minHeight;
        this.maxCount = maxCount;
        this.density = density;
        this.flags = flags;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AdDisplayConfig)) return false;
        AdDisplayConfig other = (AdDisplayConfig) o;
        if (minWidth != other.minWidth) return false;
        if (minHeight != other.minHeight) return false;
        if (maxCount != other.maxCount) return false;
        if (Float.compare(density, other.density) != 0) return false;
        return flags == other.flags;
    }

    @Override
    public int hashCode() {
        int result = minWidth;
        result = 31 * result + minHeight;
        result = 31 * result + maxCount;
        result = 31 * result + Float.floatToIntBits(density);
        result = 31 * result + Integer.hashCode(flags);
        return result;
    }
}
