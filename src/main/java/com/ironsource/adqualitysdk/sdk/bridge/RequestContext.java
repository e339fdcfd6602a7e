/*
 * Every running definition has one of these. Its constructor builds the call arguments from the
 * settings' config and registers a lifecycle listener with the activity tracker, which destroy
 * removes again. Events reach the definition's functions by three routes: handleEvent called
 * directly; activity resume and pause, through LifecycleCallback and LifecycleEventTask; and
 * actions that scripts call through ContextCallback, which sends each action out twice. The JSON
 * data is guarded by the object's lock.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import java.util.Collections;

// Plain form of a type of the script engine, which is not in the tree: it holds what it is given;
// no interpreter and no expression parser are written here.
// One running definition: it holds its manager, settings, definition and JSON data, runs the
// definition's functions for events, and posts to the main thread.
public final class RequestContext implements EvalContext {
    private final TrackerManager manager;
    private final RequestQueue queue;
    private final Settings settings;
    private final MethodFinder definition;
    private final ObjectBridge bridge;
    private final CallArgs config;
    private final LifecycleCallback lifecycleCallback;
    /**
     * Replaced by setJsonData and filled by putData; both, and the getter, synchronize on this
     * object.
     */
    private JSONObject jsonData = new JSONObject();
    /**
     * Created once and handed out as it is; callers change it in place, without the lock.
     */
    private final JSONObject params = new JSONObject();
    private boolean destroyed;

    public RequestContext(TrackerManager manager, RequestQueue queue, Settings settings, MethodFinder definition, ObjectBridge bridge) {
        this.manager = manager;
        this.queue = queue;
        this.settings = settings;
        this.definition = definition;
        this.bridge = bridge;
        this.config = new CallArgs(settings.getConfig());
        // The filter list starts empty and nothing shown adds to it, so every activity counts as
        // listed.
        this.lifecycleCallback = new LifecycleCallback(this, new ArrayList());
        // From this point, activity events can reach this context until destroy removes the
        // listener.
        ActivityTracker.getInstance().addListener(lifecycleCallback);
    }

    public MethodFinder getDefinition() { return definition; }
    public CallArgs getConfig() { return config; }
    /**
     * The id joins the manager's app id and the definition name with a dot, e.g. app "a1" and
     * definition "d" give "a1.d".
     */
    public String getId() { return manager.getAppId() + "." + definition.getName(); }
    public String getLabel() { return definition.getName(); }
    public TrackerManager getSession() { return manager; }
    public Context getContext() { return manager.getContext(); }
    /**
     * The script source is looked up by definition name on every call, so it follows the manager's
     * current config source.
     */
    public ClassInfo getSource() { return (ClassInfo) manager.getConfigSource().getClassInfos().get(definition.getName()); }
    public synchronized JSONObject getJsonData() { return jsonData; }
    public synchronized void setJsonData(JSONObject data) { jsonData = data; }
    public JSONObject getParams() { return params; }
    // What the engine hands to command handlers: the actions called through it become events.
    public CallContext getCallContext() { return new ContextCallback(this); }

    public synchronized void putData(String key, JSONObject data) {
        try {
            // put errors are swallowed, so a failed store leaves the data as it was.
            jsonData.put(key, data);
        } catch (Exception ignored) {
        }
    }

    public void post(Runnable runnable) {
        CallbackSender.post(runnable);
    }

    // Runs the definition's function for the event, if it has one.
    public void handleEvent(String name, List args) {
        // Once destroyed, events are dropped, including tasks that were queued before destroy and
        // run after it.
        if (destroyed) {
            return;
        }
        // A name with no function in the definition is ignored.
        EventListener function = definition.findMethod(name);
        if (function != null) {
            // The arguments are copied, and null becomes an empty list, so the function never gets
            // null and cannot change the caller's list.
            function.invoke(config, this, args != null ? new ArrayList(args) : new ArrayList());
        }
    }

    public void destroy() {
        destroyed = true;
        ActivityTracker.getInstance().removeListener(lifecycleCallback);
    }

    // Whether the activity is one of those named, or any when none is named.
    static boolean isListedActivity(Activity activity, List names) {
        // An empty list matches every activity; otherwise the activity's fully qualified class
        // name must be in it.
        return names.isEmpty() || names.contains(activity.getClass().getName());
    }

    // Hands the task to the main thread, or to the background thread.
    static void runTask(RequestContext context, Runnable task, boolean mainThread) {
        // True posts to the main thread through CallbackSender.post; false hands the task to
        // CallbackSender.sendAsync.
        if (mainThread) {
            context.post(task);
        } else {
            CallbackSender.sendAsync(task);
        }
    }

    // Records the event in the log.
    static void logEvent(RequestContext context, String name, boolean debug, boolean report, List args) {
        // Only the label, the name, the debug flag and the text of the arguments reach the log.
        EventLogger.logEvent(context.getLabel(), name, String.valueOf(args), debug);
    }

    static final class LifecycleCallback implements ActivityListener {

        /**
         * Activity class names used as a filter; an empty list lets every activity through.
         */
        private List messages;
        final RequestContext owner;

        LifecycleCallback(RequestContext owner, List messages) {
            this.owner = owner;
            this.messages = messages;
        }

        @Override
        public void onActivityResumed(Activity activity) {
            // Resume and pause share handle and differ only in the action text; intern makes
            // repeated texts share one String instance.
            handle(decrypt(603407620 - View.MeasureSpec.getMode(0), (short) ((ViewConfiguration.getLongPressTimeout() >> 16) - 76),
                    (byte) (ExpandableListView.getPackedPositionChild(0L) + 58), TextUtils.indexOf("", '0') + 708778524,
                    -41 - TextUtils.lastIndexOf("", '0', 0, 0)).intern(), activity, messages);
        }

        @Override
        public void onActivityPaused(Activity activity) {
            handle(decrypt((ViewConfiguration.getScrollBarFadeDuration() >> 16) + 603407631, (short) (Color.alpha(0) + 86),
                    (byte) (-124 - (ViewConfiguration.getLongPressTimeout() >> 16)),
                    708778523 - (ViewConfiguration.getMaximumFlingVelocity() >> 16), -40 - View.combineMeasuredStates(0, 0))
                    .intern(), activity, messages);
        }

        private void handle(final String action, final Activity activity, final List list) {

            if (RequestContext.isListedActivity(activity, list)) {
                // The event name is a decoded prefix followed by the action text, so the
                // definition can have a separate function for each lifecycle step.
                final String eventName = new StringBuilder()
                        .append(decrypt(ExpandableListView.getPackedPositionChild(0L) + 603407647,
                        (short) (TextUtils.lastIndexOf("", '0', 0) + 13), (byte) (-23 - TextUtils.indexOf("", '0', 0)),
                        Drawable.resolveOpacity(0, 0) + 708778477, -40 - Color.blue(0)).intern()).append(action).toString();

                // The event is logged at debug level before the task is queued, so the log shows
                // it even if the context is destroyed before the task runs.
                RequestContext.logEvent(owner, eventName, true, false, Collections.singletonList(activity));

                // The task runs later and calls handleEvent, so the destroyed check happens at run
                // time, not at send time.
                CallbackSender.send(new LifecycleEventTask(this, eventName, activity));
            }
        }

        // Decodes an obfuscated string constant.
        private static String decrypt(int start, short delta, byte mask, int first, int length) {
            String result;
            // The cursor fields are static and shared, so the lock keeps threads from mixing their
            // writes.
            synchronized (DecryptCursor.cursorLock) {
                StringBuilder builder = new StringBuilder();
                int base = shift;
                // The length is the given length plus shift; only when that sum is exactly -1 is
                // the length read from the table entry at start, and the extra 1 then moves the
                // read position.
                int count = length + base;
                int fromTable = 0;
                if (count == -1) {
                    fromTable = 1;
                }
                if (fromTable != 0) {
                    byte[] bytes = byteData;
                    if (bytes != null) {
                        // The entry is narrowed to byte or short after adding shift, so it wraps
                        // instead of overflowing.
                        count = (byte) (bytes[keyB + start] + base);
                    } else {
                        count = (short) (shortData[keyB + start] + base);
                    }
                }
                // A length of zero or less skips the loop and gives an empty string.
                if (count > 0) {
                    DecryptCursor.position = start + count - 2 + keyB + fromTable;
                    DecryptCursor.mask = mask;
                    // The first character is first plus keyA; each later one adds ((entry + delta)
                    // xor mask) to the character before it.
                    builder.append(DecryptCursor.current = (char) (first + keyA));
                    DecryptCursor.previous = DecryptCursor.current;
                    DecryptCursor.count = 1;
                    while (DecryptCursor.count < count) {
                        byte[] bytes = byteData;
                        if (bytes != null) {
                            // The table is read backwards, from the computed position down, one
                            // entry per character.
                            byte b = bytes[DecryptCursor.position--];
                            DecryptCursor.current = (char) (DecryptCursor.previous + ((byte) (b + delta) ^ DecryptCursor.mask));
                        } else {
                            short value = shortData[DecryptCursor.position--];
                            DecryptCursor.current = (char) (DecryptCursor.previous + ((short) (value + delta) ^ DecryptCursor.mask));
                        }
                        builder.append(DecryptCursor.current);
                        DecryptCursor.previous = DecryptCursor.current;
                        DecryptCursor.count++;
                    }
                }
                result = builder.toString();
            }
            return result;
        }

        /**
         * byteData is used whenever it is non-null; shortData is read only when byteData is null.
         */
        private static byte[] byteData = {};
        private static short[] shortData;
        private static int keyA = -708778412;
        private static int keyB = -603407620;
        private static int shift = 39;
    }

    static final class ContextCallback implements CallContext {

        final RequestContext owner;

        ContextCallback(RequestContext owner) {
            this.owner = owner;
        }

        @Override
        public void onCall(String action, List args) {
            // The action is logged once and then sent twice. The background task dispatches it to
            // EventManager's callbacks, and the main-thread task runs the definition's function.
            // They run on different threads, so neither is sure to finish first.
            RequestContext.logEvent(owner, action, true, false, args);
            RequestContext.runTask(owner, new ActionTask(this, action, false, args), false);
            RequestContext.runTask(owner, new ActionTask(this, action, true, args), true);
        }
    }

    static final class LifecycleEventTask extends Task {
        private final LifecycleCallback callback;
        private final String name;
        private final Activity activity;

        LifecycleEventTask(LifecycleCallback callback, String name, Activity activity) {
            this.callback = callback;
            this.name = name;
            this.activity = activity;
        }

        @Override
        public void execute() {
            // The activity is passed as the only argument, so the definition's function gets a
            // one-element list.
            callback.owner.handleEvent(name, java.util.Collections.singletonList(activity));
        }
    }

    // Runs the called action: the definition's function on the main thread, the scripts' callbacks on the background thread.
    static final class ActionTask extends Task {
        private final ContextCallback callback;
        private final String action;
        private final boolean mainThread;
        private final List args;

        ActionTask(ContextCallback callback, String action, boolean mainThread, List args) {
            this.callback = callback;
            this.action = action;
            this.mainThread = mainThread;
            this.args = args;
        }

        @Override
        public void execute() {
            // The same action runs here twice, once per thread, and the flag decides which half
            // this task does.
            if (mainThread) {
                callback.owner.handleEvent(action, args);
            } else {
                EventManager.getInstance().dispatch(action, args);
            }
        }
    }
}
