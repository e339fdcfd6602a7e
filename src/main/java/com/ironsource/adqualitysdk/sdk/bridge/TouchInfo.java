package com.ironsource.adqualitysdk.sdk.bridge;

// The last touch that ViewTouchTracker saw: its raw x and y, its event time and pointer count.
public final class TouchInfo {
    private final int x;
    private final int y;
    private final long eventTime;
    private final long pointerCount;

    public TouchInfo(int x, int y, long eventTime, long pointerCount) {
        this.x = x;
        this.y = y;
        this.eventTime = eventTime;
        this.pointerCount = pointerCount;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public long getEventTime() {
        return eventTime;
    }

    public long getPointerCount() {
        return pointerCount;
    }
}
