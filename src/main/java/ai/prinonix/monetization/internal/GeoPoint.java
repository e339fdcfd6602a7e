/*
 * Immutable latitude and longitude pair with value equality.
 */
package ai.prinonix.monetization.internal;

public final class GeoPoint {
    public final double latitude;
    public final double longitude;

    public GeoPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof GeoPoint)) {
            return false;
        }
        GeoPoint coordinates = (GeoPoint) other;
        // Double.compare makes NaN equal to NaN and tells 0.0 apart from -0.0; this matches
        // Double.hashCode, so equal points always hash alike.
        return Double.compare(this.latitude, coordinates.latitude) == 0 && Double.compare(this.longitude, coordinates.longitude) == 0;
    }

    @Override
    public final int hashCode() {
        // Computed as 31 times the latitude hash plus the longitude hash.
        return Double.hashCode(this.longitude) + (Double.hashCode(this.latitude) * 31);
    }
}
