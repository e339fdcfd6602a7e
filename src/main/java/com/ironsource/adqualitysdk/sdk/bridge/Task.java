package com.ironsource.adqualitysdk.sdk.bridge;

// A unit of work: run() calls execute() and hands any error to onError().
public abstract class Task implements Runnable {
    @Override
    public void run() {
        try {
            execute();
        } catch (Throwable e) {
            onError(e);
        }
    }

    public void execute() {
    }

    public void onError(Throwable e) {
        SdkLogger.log("Task", String.valueOf(e));
    }
}
