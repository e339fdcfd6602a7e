/*
 * Singleton that turns activity lifecycle callbacks into view added and view removed calls for the
 * decor view of each activity. Each root is announced once, on its first resume, and withdrawn on
 * destroy. A listener that registers late is replayed every root currently known. Roots are weak
 * keys, so the map does not keep the views of dead activities reachable.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.app.Activity;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

// Tells its listeners when the root view of an activity comes (first resume) and goes (destroy).
public final class ListenerRegistry implements ActivityListener {
    private static ListenerRegistry instance;
    private final List listeners = new ArrayList();
    private final WeakHashMap roots = new WeakHashMap();

    public static synchronized ListenerRegistry getDefault() {
        if (instance == null) {
            instance = new ListenerRegistry();
            // The registry is registered with the tracker only when it is first created, so
            // lifecycle events reach exactly one registry.
            ActivityTracker.getInstance().addListener(instance);
        }
        return instance;
    }

    public synchronized void addListener(ViewListener listener) {
        listeners.add(listener);
        // The replay runs under the lock, so a resume on another thread cannot slip a root in
        // between adding the listener and the replay. The listener list allows duplicates, so
        // adding a listener twice doubles its calls.
        for (Object root : roots.keySet()) {
            listener.onViewAdded((View) root);
        }
    }

    public synchronized void removeListener(ViewListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        View root = activity.getWindow().getDecorView();
        List current;
        synchronized (this) {
            // put returns the old value, which is non-null when the root was already known, so
            // later resumes of the same activity notify no one.
            if (roots.put(root, Boolean.TRUE) != null) {
                return;
            }
            // Listeners are copied inside the lock and called outside it, so a callback may add or
            // remove listeners without disturbing the loop.
            current = new ArrayList(listeners);
        }
        for (Object listener : current) {
            ((ViewListener) listener).onViewAdded(root);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        View root = activity.getWindow().getDecorView();
        List current;
        synchronized (this) {
            // A destroy for a root that was never resumed, or was already removed, notifies no
            // one.
            if (roots.remove(root) == null) {
                return;
            }
            current = new ArrayList(listeners);
        }
        for (Object listener : current) {
            ((ViewListener) listener).onViewRemoved(root);
        }
    }
}
