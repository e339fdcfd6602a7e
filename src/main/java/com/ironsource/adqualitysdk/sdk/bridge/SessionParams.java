package com.ironsource.adqualitysdk.sdk.bridge;

// The last touch that ViewTouchTracker saw: its raw x and y, its event time and pointer count.
public final class SessionParams {
    private final int startTime;
    private final int endTime;
    private final long uptime;
    private final long eventCount;

    public SessionParams(int startTime, int endTime, long uptime, long eventCount) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.uptime = uptime;
        this.eventCount = eventCount;
    }

    public int getStartTime() {
        return startTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public long getUptime() {
        return uptime;
    }

    public long getEventCount() {
        return eventCount;
    }
}
