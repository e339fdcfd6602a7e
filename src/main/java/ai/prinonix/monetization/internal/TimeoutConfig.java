package ai.prinonix.monetization.internal;

import kotlin.time.Duration;
import kotlin.time.DurationKt;
import kotlin.time.DurationUnit;

public final class TimeoutConfig {
    /**
     * These fields hold Kotlin Duration's packed long, not raw milliseconds, so read them through
     * the Duration helpers.
     */
    public final long connectTimeout;
    public final long readTimeout;

    public TimeoutConfig() {
        Duration.Companion companion = Duration.Companion;
        // Both timeouts are fixed at 10 seconds, so any two instances compare equal and hash
        // alike.
        this.connectTimeout = DurationKt.toDuration(10, DurationUnit.SECONDS);
        this.readTimeout = DurationKt.toDuration(10, DurationUnit.SECONDS);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TimeoutConfig)) {
            return false;
        }
        TimeoutConfig timeoutConfig = (TimeoutConfig) obj;
        return Duration.equals_impl0(this.connectTimeout, timeoutConfig.connectTimeout) && Duration.equals_impl0(this.readTimeout, timeoutConfig.readTimeout);
    }

    @Override
    public final int hashCode() {
        return Duration.hashCode_impl(this.readTimeout) + (Duration.hashCode_impl(this.connectTimeout) * 31);
    }
}
