/*
 * Holds screen width, height, ppi, density and form factor as an immutable value, with equals and
 * hashCode over all five fields.
 */
package ai.prinonix.monetization.internal;

public final class ScreenMetrics {
    public final int width;
    public final int height;
    public final int ppi;
    public final float density;
    public final int formFactor;

    public ScreenMetrics(int width, int height, int ppi, float density, int formFactor) {
        this.width = width;
        this.height = height;
        this.ppi = ppi;
        this.density = density;
        this.formFactor = formFactor;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ScreenMetrics)) return false;
        ScreenMetrics other = (ScreenMetrics) o;
        if (width != other.width) return false;
        if (height != other.height) return false;
        if (ppi != other.ppi) return false;
        // Float.compare treats NaN as equal to itself and 0.0f as different from -0.0f, which
        // matches the floatToIntBits used in hashCode.
        if (Float.compare(density, other.density) != 0) return false;
        return formFactor == other.formFactor;
    }

    @Override
    public int hashCode() {
        int result = width;
        result = 31 * result + height;
        result = 31 * result + ppi;
        result = 31 * result + Float.floatToIntBits(density);
        // Integer.hashCode returns formFactor itself, so it mixes in like the other int fields.
        result = 31 * result + Integer.hashCode(formFactor);
        return result;
    }
}
