/*
 * Tracks the app's Android activities and fans out their lifecycle events to registered listeners,
 * adding foreground and background events. The singleton from getInstance must be given the
 * Application once through register, which subscribes it to the platform's lifecycle callbacks.
 * Each callback records the latest activity weakly, keeps a weak set of started activities guarded
 * by the instance lock, and notifies a snapshot of the listener set. onActivityStarted and
 * onActivityStopped use the started count and the configuration-change flag to decide when the
 * whole app enters or leaves the foreground.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public abstract class ActivityTracker {

    /**
     * Created lazily under the class lock by getInstance, so every caller shares one tracker.
     */
    private static ActivityTracker instance;
    /**
     * Set from the stopping activity in onActivityStopped and read in onActivityStarted, so a stop
     * and restart caused by a configuration change such as rotation fires neither background nor
     * foreground.
     */
    boolean changingConfigurations = false;
    /**
     * A HashSet, so adding the same listener twice keeps one entry and notification order is
     * unspecified.
     */
    private Set listeners = new HashSet();

    public static synchronized ActivityTracker getInstance() {
        if (instance == null) {
            instance = new ActivityTrackerImpl();
        }
        return instance;
    }

    public abstract Activity getCurrentActivity();

    public abstract void register(Application application, Activity activity);

    public final synchronized void addListener(ActivityListener listener) {
        listeners.add(listener);
    }

    public final synchronized void removeListener(ActivityListener listener) {
        listeners.remove(listener);
    }

    /**
     * Returns a fresh copy, so callbacks iterate outside the lock and a listener may add or remove
     * listeners during dispatch without a ConcurrentModificationException.
     */
    protected final synchronized List getListeners() {
        return new ArrayList(listeners);
    }

    public abstract boolean hasActivities();

    static final class ActivityTrackerImpl extends ActivityTracker implements Application.ActivityLifecycleCallbacks {

        /**
         * Shared character table that decode slices by offset and length.
         */
        private static char[] encodedChars = {};
        /**
         * Only tested for null in register, where it marks that callbacks are already registered.
         */
        private WeakReference applicationRef;
        private WeakReference activityRef;
        /**
         * Started activities as weak keys; only membership and size are used, and a collected
         * activity drops out by itself.
         */
        private Map startedActivities = new WeakHashMap();

        private ActivityTrackerImpl() {
        }

        @Override
        public final void register(Application application, Activity activity) {
            // Only the first call takes effect; later calls are ignored even with a different
            // application.
            synchronized (this) {
                if (applicationRef == null) {
                    applicationRef = new WeakReference(application);
                    // The passed activity may have started before callbacks were registered, so it
                    // is recorded as current and counted as started here.
                    if (activity != null) {
                        trackActivity(activity);
                        synchronized (this) {
                            startedActivities.put(activity, Boolean.TRUE);
                        }
                    }
                    application.registerActivityLifecycleCallbacks(this);
                }
            }
        }

        @Override
        public final Activity getCurrentActivity() {
            // Null before any activity is tracked or once the tracked activity has been garbage
            // collected.
            return activityRef != null ? (Activity) activityRef.get() : null;
        }

        private void trackActivity(final Activity activity) {
            activityRef = new WeakReference(activity);
            // The task keeps a strong reference to the activity until CallbackSender runs it.
            CallbackSender.post(new Task() {
                @Override
                public final void execute() {
                    ActivityUtils.dismiss(activity);
                }
            });
        }

        /**
         * @return true if any started activity has not been stopped yet.
         */
        @Override
        public final synchronized boolean hasActivities() {
            return startedActivities.size() > 0;
        }

        @Override
        public final void onActivityResumed(Activity activity) {
            // Each callback catches exceptions and hands them to ErrorLogger so they do not reach
            // the platform; a throwing listener also skips the listeners after it for that event.
            try {
                trackActivity(activity);
                for (ActivityListener listener : (List<ActivityListener>) getListeners()) {
                    listener.onActivityResumed(activity);
                }
            } catch (Exception e) {
                ErrorLogger.log(decode("", true, new int[]{}).intern(), decode("", false, new int[]{}).intern(), e, false);
            }
        }

        @Override
        public final void onActivityPaused(Activity activity) {
            try {
                for (ActivityListener listener : (List<ActivityListener>) getListeners()) {
                    listener.onActivityPaused(activity);
                }
            } catch (Exception e) {
                ErrorLogger.log(decode("", true, new int[]{}).intern(), decode(null, true, new int[]{}).intern(), e, false);
            }
        }

        @Override
        public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            try {
                // Uses the class monitor, also taken by getInstance, so threads waiting on
                // ActivityTracker.class wake once a first activity is tracked.
                synchronized (ActivityTracker.class) {
                    if (activityRef == null) {
                        trackActivity(activity);
                        ActivityTracker.class.notifyAll();
                    }
                }
                for (ActivityListener listener : (List<ActivityListener>) getListeners()) {
                    listener.onActivityCreated(activity, savedInstanceState);
                }
            } catch (Exception e) {
                ErrorLogger.log(decode("", true, new int[]{}).intern(), decode("", true, new int[]{}).intern(), e, false);
            }
        }

        @Override
        public final void onActivityStarted(Activity activity) {
            try {
                // Records an activity only when none was tracked yet; later activities become
                // current on resume.
                if (activityRef == null) {
                    trackActivity(activity);
                }
                synchronized (this) {
                    startedActivities.put(activity, Boolean.TRUE);
                }

                for (ActivityListener listener : (List<ActivityListener>) getListeners()) {
                    listener.onActivityStarted(activity);
                }

                // An activity with this local class name is counted as started but never triggers
                // the foreground event.
                if (activity.getLocalClassName().equals(decode("", false, new int[]{}).intern())) {
                    return;
                }

                synchronized (this) {
                    // Foreground fires when the count has just reached one: with nothing started,
                    // starting A gives size 1 and onForeground(A); a second activity gives size 2
                    // and nothing.
                    if (startedActivities.size() == 1 && !changingConfigurations) {
                        dispatchForeground(activity);
                    }
                }
            } catch (Exception e) {
                ErrorLogger.log(decode("", true, new int[]{}).intern(), decode("", true, new int[]{}).intern(), e, false);
            }
        }

        @Override
        public final void onActivityStopped(Activity activity) {
            try {
                for (ActivityListener listener : (List<ActivityListener>) getListeners()) {
                    listener.onActivityStopped(activity);
                }

                // Read before removal so the background check below sees this stop's reason.
                changingConfigurations = activity.isChangingConfigurations();
                // Stays -1 when the activity was not counted or has the excluded name, which skips
                // the background check; such an activity leaves the map only when collected.
                int startedCount = -1;

                synchronized (this) {
                    if (startedActivities.containsKey(activity) && !activity.getLocalClassName().equals(decode("", false, new int[]{}).intern())) {
                        startedActivities.remove(activity);
                        startedCount = startedActivities.size();
                    }
                }
                if (startedCount >= 0) {
                    // the activities have been already updated
                    if (startedCount == 0 && !changingConfigurations) {
                        dispatchBackground(activity);
                    }
                }
            } catch (Exception e) {
                ErrorLogger.log(decode("", true, new int[]{}).intern(), decode("", true, new int[]{}).intern(), e, false);
            }
        }

        @Override
        public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            try {
                for (ActivityListener listener : (List<ActivityListener>) getListeners()) {
                    listener.onActivitySaveInstanceState(activity, outState);
                }
            } catch (Exception e) {
                ErrorLogger.log(decode("", true, new int[]{}).intern(), decode("", false, new int[]{}).intern(), e, false);
            }
        }

        @Override
        public final void onActivityDestroyed(Activity activity) {
            try {
                for (ActivityListener listener : (List<ActivityListener>) getListeners()) {
                    listener.onActivityDestroyed(activity);
                }
            } catch (Exception e) {
                ErrorLogger.log(decode("", true, new int[]{}).intern(), decode("", false, new int[]{}).intern(), e, false);
            }
        }

        /**
         * Called outside the lock, over the same listener snapshot as the other events.
         */
        private void dispatchBackground(Activity activity) {
            for (ActivityListener listener : (List<ActivityListener>) getListeners()) {
                listener.onBackground(activity);
            }
        }

        private void dispatchForeground(Activity activity) {
            for (ActivityListener listener : (List<ActivityListener>) getListeners()) {
                listener.onForeground(activity);
            }
        }

        // Rebuilds an obfuscated string from the shared character table.
        private static String decode(String pattern, boolean reverse, int[] params) {
            try {
                byte[] bits = pattern != null ? pattern.getBytes("") : null;
                String result;
                // The loops below use the shared DecoderState.index as their counter, so the whole
                // decode must hold this lock.
                synchronized (DecoderState.lock) {
                    int offset = params[0];
                    int length = params[1];
                    int shift = params[2];
                    int rotation = params[3];
                    char[] chars = new char[length];
                    System.arraycopy(encodedChars, offset, chars, 0, length);
                    if (bits != null) {
                        char[] unpacked = new char[length];
                        DecoderState.index = 0;
                        char previous = '\0';
                        while (true) {
                            int index = DecoderState.index;
                            if (index >= length) {
                                break;
                            }
                            if (bits[index] == 1) {
                                // Each output char is twice the table char plus the pattern bit
                                // minus the previous output char: with table char 5, bit 1 and
                                // previous 3, the result is 10 + 1 - 3 = 8.
                                unpacked[index] = (char) ((chars[index] << 1) + 1 - previous);
                            } else {
                                unpacked[index] = (char) ((chars[index] << 1) - previous);
                            }
                            previous = unpacked[index];
                            DecoderState.index = index + 1;
                        }
                        chars = unpacked;
                    }
                    if (rotation > 0) {
                        char[] copy = new char[length];
                        System.arraycopy(chars, 0, copy, 0, length);
                        // Rotates left by rotation places: with length 5 and rotation 2, split is
                        // 3, so abcde becomes cdeab.
                        int split = length - rotation;
                        System.arraycopy(copy, 0, chars, split, rotation);
                        System.arraycopy(copy, rotation, chars, 0, split);
                    }
                    if (reverse) {
                        char[] reversed = new char[length];
                        DecoderState.index = 0;
                        while (true) {
                            int index = DecoderState.index;
                            if (index >= length) {
                                break;
                            }
                            reversed[index] = chars[length - index - 1];
                            DecoderState.index = index + 1;
                        }
                        chars = reversed;
                    }
                    if (shift > 0) {
                        DecoderState.index = 0;
                        while (true) {
                            int index = DecoderState.index;
                            if (index >= length) {
                                break;
                            }
                            // Subtracts shift from every char after reversal.
                            chars[index] -= params[2];
                            DecoderState.index = index + 1;
                        }
                    }
                    result = new String(chars);
                }
                return result;
            } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
            }
        }

        // Rethrows a checked exception without declaring it.
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            // The cast to the erased T is unchecked, so the original throwable is thrown as is;
            // the RuntimeException return type only lets callers write throw, and the method never
            // returns.
            throw (T) thrown;
        }
    }
}
