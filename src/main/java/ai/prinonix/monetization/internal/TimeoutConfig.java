/*
 * Fixed connect and read timeouts with value equality.
 */
package ai.prinonix.monetization.internal;

import java.util.concurrent.TimeUnit;

public final class TimeoutConfig {
    /**
     * Both timeouts in milliseconds.
     */
    public final long connectTimeout;
    public final long readTimeout;

    /**
     * Each timeout is 10 seconds, or 10000 ms; since this is the only constructor, all instances
     * are equal and share one hash.
     */
    public TimeoutConfig() {
        this.connectTimeout = TimeUnit.SECONDS.toMillis(10);
        this.readTimeout = TimeUnit.SECONDS.toMillis(10);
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
        return this.connectTimeout == timeoutConfig.connectTimeout && this.readTimeout == timeoutConfig.readTimeout;
    }

    @Override
    public final int hashCode() {
        // The hash is 31 times the connect hash plus the read hash, matching the fields that
        // equals compares.
        return Long.hashCode(this.readTimeout) + (Long.hashCode(this.connectTimeout) * 31);
    }
}
