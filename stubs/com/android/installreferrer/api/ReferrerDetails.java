// Stand-in for the Play Install Referrer client's referrer details.
package com.android.installreferrer.api;

/**
 * Unlike the Play library's class, it has no click timestamps.
 */
public final class ReferrerDetails {
    private final String installReferrer;
    private final long installBeginTimestampSeconds;

    public ReferrerDetails(String installReferrer, long installBeginTimestampSeconds) {
        this.installReferrer = installReferrer;
        this.installBeginTimestampSeconds = installBeginTimestampSeconds;
    }

    public String getInstallReferrer() {
        return installReferrer;
    }

    public long getInstallBeginTimestampSeconds() {
        return installBeginTimestampSeconds;
    }
}
