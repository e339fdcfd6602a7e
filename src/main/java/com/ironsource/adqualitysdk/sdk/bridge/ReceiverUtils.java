/*
 * Static helpers for broadcast receivers: they fetch the application context and register or
 * unregister a receiver on a given context.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

public final class ReceiverUtils {
    private ReceiverUtils() {
    }

    public static Context getManager(Context context) {
        // A null context gives null instead of throwing.
        return context != null ? context.getApplicationContext() : null;
    }

    public static void register(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        // From API 33 registerReceiver takes an export flag; RECEIVER_EXPORTED lets the receiver
        // take broadcasts from other apps as well as the system.
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    public static void unregister(Context context, BroadcastReceiver receiver) {
        // Android throws IllegalArgumentException when the receiver is not registered on this
        // context, and this call does not catch it.
        context.unregisterReceiver(receiver);
    }
}
