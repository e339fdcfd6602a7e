package com.ironsource.adqualitysdk.sdk.bridge;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

// Runs callbacks on the main thread (now, or after a delay) or on a background thread.
public final class CallbackSender {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static Handler backgroundHandler;

    private CallbackSender() {
    }

    public static void post(Runnable task) {
        send(task);
    }

    public static void send(Runnable task) {
        if (task != null) {
            mainHandler.post(task);
        }
    }

    public static void send(Runnable task, long delayMs) {
        if (task != null) {
            mainHandler.postDelayed(task, delayMs);
        }
    }

    // Runs at once when already on the main thread, else posts there.
    public static void sendDefault(Runnable task) {
        if (task != null && Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            send(task);
        }
    }

    public static void sendAsync(Runnable task) {
        sendAsync(task, 0);
    }

    public static synchronized void sendAsync(Runnable task, long delayMs) {
        if (task == null) {
            return;
        }
        if (backgroundHandler == null) {
            HandlerThread thread = new HandlerThread("CallbackSender");
            thread.start();
            backgroundHandler = new Handler(thread.getLooper());
        }
        backgroundHandler.postDelayed(task, delayMs);
    }

    // Runs on the background thread and drops any error.
    public static void sendSilent(final Runnable task) {
        sendAsync(new Runnable() {
            @Override
            public void run() {
                try {
                    task.run();
                } catch (Throwable ignored) {
                }
            }
        });
    }

    // No work is done before the runtime is started.
    public static boolean isDisabled() {
        return !SdkState.getInstance().isEnabled();
    }
}
