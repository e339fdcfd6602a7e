/*
 * Holds request, fill and impression counts plus the summed fill and impression revenue in final
 * fields, and compares instances by value. copy builds a new instance in which a bitmask chooses,
 * field by field, whether to keep the source value or take the argument. equals and hashCode both
 * cover all five fields, comparing the doubles through Double.compare and Double.hashCode.
 */
package ai.prinonix.monetization.internal;

public final class AdStats {
    public final long requestCount;
    public final long fillCount;
    public final long impressionCount;
    public final double fillRevenue;
    public final double impressionRevenue;

    public AdStats() {
        // All counts and revenues start at zero.
        this(0, 0, 0, (double) 0, (double) 0);
    }

    public AdStats(long requestCount, long fillCount, long impressionCount, double fillRevenue, double impressionRevenue) {
        this.requestCount = requestCount;
        this.fillCount = fillCount;
        this.impressionCount = impressionCount;
        this.fillRevenue = fillRevenue;
        this.impressionRevenue = impressionRevenue;
    }

    /** Copies [stats]; each field whose bit is set in [mask] keeps the original value. */
    public static AdStats copy(AdStats stats, long requestCount, long fillCount, long impressionCount,
                               double fillRevenue, double impressionRevenue, int mask) {
        // Bit 1 keeps requestCount, 2 fillCount, 4 impressionCount, 8 fillRevenue and 16
        // impressionRevenue. Example: mask 0x1E with requestCount 5 takes 5 and keeps the other
        // four fields from stats.
        long newRequestCount = (mask & 1) != 0 ? stats.requestCount : requestCount;
        long newFillCount = (mask & 2) != 0 ? stats.fillCount : fillCount;
        long newImpressionCount = (mask & 4) != 0 ? stats.impressionCount : impressionCount;
        double newFillRevenue = (mask & 8) != 0 ? stats.fillRevenue : fillRevenue;
        double newImpressionRevenue = (mask & 0x10) != 0 ? stats.impressionRevenue : impressionRevenue;
        return new AdStats(newRequestCount, newFillCount, newImpressionCount, newFillRevenue, newImpressionRevenue);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof AdStats)) {
            return false;
        } else {
            AdStats value = (AdStats)o;
            if (this.requestCount != value.requestCount) {
                return false;
            } else if (this.fillCount != value.fillCount) {
                return false;
            } else if (this.impressionCount != value.impressionCount) {
                return false;
            } else if (Double.compare(this.fillRevenue, value.fillRevenue) != 0) {
                return false;
            } else {
                return Double.compare(this.impressionRevenue, value.impressionRevenue) == 0;
            }
        }
    }

    @Override
    public final int hashCode() {
        // Chains the five field hashes by multiplying by 31 in field order, so instances that are
        // equal here also have equal hashes.
        return (((((((Long.hashCode(this.requestCount) * 31) + Long.hashCode(this.fillCount)) * 31) + Long.hashCode(this.impressionCount)) * 31) + Double.hashCode(this.fillRevenue)) * 31) + Double.hashCode(this.impressionRevenue);
    }
}
