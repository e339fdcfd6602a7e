/*
 * Static bridge functions take an argument list from a script caller, read typed values from it by
 * position with getArg, and pass them on to helpers. The helpers cover broadcast receiver
 * registration, Pair access, VideoView details and the current time. Each method reads its
 * arguments by index, so callers must supply them in the order the method reads them. Registering
 * and unregistering both look up the manager for the given Context through
 * ReceiverUtils.getManager before acting.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.util.Pair;
import android.widget.VideoView;

import java.util.List;

public final class ContextBridge extends JsFunctionBase {
    /**
     * Returns whatever ReceiverUtils.getManager yields for the first argument, the same lookup
     * that registerReceiver and unregisterReceiver use.
     */
    public static Object getAppContext(List args) {
        return ReceiverUtils.getManager(getArg(args, 0, Context.class));
    }

    public static Object registerReceiver(List args) {
        Context context = getArg(args, 0, Context.class);
        BroadcastReceiver receiver = getArg(args, 1, BroadcastReceiver.class);
        IntentFilter filter = getArg(args, 2, IntentFilter.class);
        ReceiverUtils.register(ReceiverUtils.getManager(context), receiver, filter);
        // Registration has no result to hand back, so the caller always gets null.
        return null;
    }

    public static Object unregisterReceiver(List args) {
        Context context = getArg(args, 0, Context.class);
        BroadcastReceiver receiver = getArg(args, 1, BroadcastReceiver.class);
        ReceiverUtils.unregister(ReceiverUtils.getManager(context), receiver);
        return null;
    }

    public static Object getPairFirst(List args) {
        Pair pair = getArg(args, 0, Pair.class);
        return pair.first;
    }

    public static Object getPairSecond(List args) {
        Pair pair = getArg(args, 0, Pair.class);
        return pair.second;
    }

    public static Object getVideoViewInfo(List args) {
        VideoView view = getArg(args, 0, VideoView.class);
        return VideoViews.getInfo(view);
    }

    /**
     * Unlike the other methods it takes no argument list, and its value comes straight from
     * Clock.now.
     */
    public static long getCurrentTime() {
        return Clock.now();
    }
}
