/*
 * Process-wide singleton that holds script callbacks and hands each dispatched event name and
 * argument list to every one of them, in the order they were added.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

// Keeps the callbacks that scripts add.
public final class EventManager {
    private static EventManager instance;
    /**
     * Copy-on-write, so dispatch can iterate while another thread adds or removes; a running
     * dispatch sees the list as it was when its loop began.
     */
    private final List callbacks = new CopyOnWriteArrayList();

    public static synchronized EventManager getInstance() {
        if (instance == null) {
            instance = new EventManager();
        }
        return instance;
    }

    /**
     * Duplicates are kept, so a callback added twice is called twice per event; remove drops only
     * the first occurrence.
     */
    public void add(Callback callback) {
        callbacks.add(callback);
    }

    public void remove(Callback callback) {
        callbacks.remove(callback);
    }

    // Hands an event to each callback.
    public void dispatch(String name, List args) {
        for (Object callback : callbacks) {
            ((Callback) callback).onEvent(name, args);
        }
    }
}
