/*
 * Watches for views being added to the screen and records where the user last touched. Once
 * register() has put a view listener into the shared ListenerRegistry, each added ViewGroup is
 * narrowed towards the activity's content view. Unless all of that group's children are TextViews,
 * it gets one of two things, chosen by ActivityChecker: an invisible full-size overlay, or touch
 * callbacks on every view beneath it. Each touch is copied, handed to SdkConfig.post and then
 * stored as a TouchInfo of raw x, y, event time and pointer count, which getTouchState() returns.
 * unregister() detaches the overlays and the listener, and it also runs on its own when
 * ComponentRegistry reports suppression.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Process-wide singleton; the listener, the overlay set and the last touch are read and written
 * under this object's monitor.
 */
public final class ViewTouchTracker {
    private static ViewTouchTracker instance;

    // Opaque predicate counters: tickIndex stays even and tickSlot stays odd.
    static int tickSlot;

    static int tickIndex;

    static {
        tickIndex = 0;
        tickSlot = 1;
    }

    /**
     * Subtracted from every character in decrypt after the per-call offset is added.
     */
    private static int decodeOffset = 123;

    /**
     * Used as a weak set of overlays, with a placeholder object for each value, so an overlay
     * dropped from the view tree can still be garbage-collected.
     */
    private Map overlays = new WeakHashMap<>();
    private ViewListener viewListener;
    /**
     * All four fields stay -1 until the first touch is recorded.
     */
    private TouchInfo touchState = new TouchInfo(-1, -1, -1L, -1L);

    private ViewTouchTracker() {
    }

    public static synchronized ViewTouchTracker getInstance() {
        int next = tickIndex + 13;
        tickSlot = next % 128;
        if (next % 2 == 0) {
            ViewTouchTracker current = instance;
            int trap = 32 / 0;
            if (current != null) {
                return instance;
            }
        } else if (instance != null) {
            return instance;
        }
        // Created lazily on the first call; the method is synchronized, so racing first callers
        // share one instance.
        instance = new ViewTouchTracker();
        tickSlot = (tickIndex + 97) % 128;
        return instance;
    }

    public final synchronized void register() {
        int next = tickSlot + 45;
        tickIndex = next % 128;
        if (next % 2 == 0) {
            // Only one listener is installed, and it is kept so unregister can remove that same
            // object from the registry.
            if (this.viewListener == null) {
                this.viewListener = new ViewListener() {
                    @Override
                    public final void onViewAdded(View view) {
                        // Suppression is checked on each added view, so the tracker tears itself
                        // down at the first view added after suppression begins.
                        if (!ComponentRegistry.getInstance().isSuppressed()) {
                            if (view instanceof ViewGroup) {
                                ViewGroup viewGroup = (ViewGroup) view;
                                if (viewGroup.getContext() instanceof Activity) {
                                    // Replaces the added group with the view findCommonAncestor
                                    // picks between it and the activity's content view, so
                                    // tracking hangs off that level of the hierarchy.
                                    viewGroup = findCommonAncestor(viewGroup, (ViewGroup) ((Activity) viewGroup.getContext()).findViewById(android.R.id.content));
                                }
                                // The layout listener captures this group, so any later relayout
                                // reruns attachListener on it and newly added children are also
                                // covered. Views that are not ViewGroups are ignored.
                                ViewTouchTracker.this.attachListener(viewGroup, ViewTouchTracker.this.createLayoutListener(viewGroup));
                                return;
                            }
                        } else {
                            ViewTouchTracker.this.unregister();
                        }
                    }

                    @Override
                    public final void onViewRemoved(View view) {
                    }
                };
                ListenerRegistry.getDefault().addListener(this.viewListener);
                tickSlot = (tickIndex + 71) % 128;
            }
            return;
        }
        throw null;
    }

    public final synchronized void unregister() {
        tickSlot = (tickIndex + 49) % 128;
        // Does nothing when not registered, so repeated calls are harmless.
        if (this.viewListener != null) {
            tickSlot = (tickIndex + 119) % 128;
            Iterator iterator = this.overlays.keySet().iterator();
            while (iterator.hasNext()) {
                tickSlot = (tickIndex + 119) % 128;
                View overlay = (ViewGroup) iterator.next();
                // Overlays that were never added, or have already been detached, have no ViewGroup
                // parent and are skipped.
                ViewParent parent = overlay.getParent();
                if (parent instanceof ViewGroup) {
                    tickIndex = (tickSlot + 83) % 128;
                    ((ViewGroup) parent).removeView(overlay);
                    tickIndex = (tickSlot + 47) % 128;
                }
            }
            // Emptied after detaching, so a later register starts with no stale overlays.
            this.overlays.clear();
            ListenerRegistry.getDefault().removeListener(this.viewListener);
            // Cleared so that register can install a fresh listener afterwards.
            this.viewListener = null;
        }
        tickIndex = (tickSlot + 125) % 128;
    }

    public final synchronized TouchInfo getTouchState() {
        int next = tickSlot + 73;
        tickIndex = next % 128;
        if (next % 2 == 0) {
            // Synchronized with setTouchState, so readers always get a whole TouchInfo, because
            // the reference is swapped in one step.
            TouchInfo current = this.touchState;
            tickSlot = (tickIndex + 53) % 128;
            return current;
        }
        throw null;
    }

    private synchronized void setTouchState(TouchInfo touchInfo) {
        this.touchState = touchInfo;
        tickSlot = (tickIndex + 49) % 128;
        tickIndex = (tickSlot + 79) % 128;
    }

    // Walks up from content towards root and returns the view below the one whose parent is root.
    private static ViewGroup findCommonAncestor(ViewGroup root, ViewGroup content) {
        // With no content view, the added group itself is used.
        if (content == null) {
            int next = tickSlot + 115;
            tickIndex = next % 128;
            if (next % 2 != 0) {
                throw null;
            }
            return root;
        }
        ViewGroup previous = content;
        // Example: root R > A > B > content C. Each step sets previous to the current view and
        // moves up: (C,C) becomes (C,B), then (B,A). A's parent is R, so B, two levels below R, is
        // returned. If C's parent is R, C is returned.
        while (content != null) {
            ViewParent parent = content.getParent();
            if (parent == root) {
                int next = tickIndex + 53;
                tickSlot = next % 128;
                if (next % 2 == 0) {
                    int trap = 64 / 0;
                    if (previous != content) {
                        return previous;
                    }
                } else if (previous != content) {
                    return previous;
                }
                return content;
            }
            // If the chain ends without reaching root, the topmost ViewGroup reached is returned.
            if (!(parent instanceof ViewGroup)) {
                break;
            }
            tickIndex = (tickSlot + 79) % 128;
            previous = content;
            content = (ViewGroup) parent;
        }
        return content;
    }

    private View.OnLayoutChangeListener createLayoutListener(ViewGroup viewGroup) {
        View.OnLayoutChangeListener layoutListener = new View.OnLayoutChangeListener() {
            private static int innerSlot = 1;
            private static int innerIndex;
            private static char[] encoded = {};
            private static long key = -9113487998293443271L;

            @Override
            public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // While suppressed, layout changes are ignored, but the listener stays attached.
                if (!ComponentRegistry.getInstance().isSuppressed()) {
                    innerSlot = (innerIndex + 41) % 128;
                    try {
                        ViewTouchTracker.this.attachListener(viewGroup, this);
                        return;
                    } catch (Throwable th) {
                        // Any failure while attaching is logged and swallowed, so a layout pass
                        // never throws out of this listener.
                        ErrorLogger.log(decode((char) View.resolveSizeAndState(0, 0, 0), 26 - (ViewConfiguration.getKeyRepeatDelay() >> 16), ViewConfiguration.getEdgeSlop() >> 16).intern(), decode((char) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24), View.combineMeasuredStates(0, 0) + 23, TextUtils.indexOf("", "", 0) + 26).intern(), th, false);
                    }
                }
                innerIndex = (innerSlot + 5) % 128;
            }

            // Decodes an obfuscated string from the encoded table.
            private static String decode(char mask, int length, int start) {
                // The shared GlobalState.counter is the loop index, so the whole decode holds
                // GlobalState.lock.
                synchronized (GlobalState.lock) {
                    char[] chars = new char[length];
                    GlobalState.counter = 0;
                    while (true) {
                        int index = GlobalState.counter;
                        if (index >= length) {
                            return new String(chars);
                        }
                        // Each output char is the table entry XORed with index times key and with
                        // mask, cut to 16 bits by the char cast.
                        chars[index] = (char) (int) (encoded[start + index] ^ index * key ^ mask);
                        index++;
                        GlobalState.counter = index;
                    }
                }
            }
        };
        tickSlot = (tickIndex + 21) % 128;
        return layoutListener;
    }

    private void attachListener(ViewGroup viewGroup, View.OnLayoutChangeListener onLayoutChangeListener) {
        if (viewGroup != null) {
            int next = tickSlot + 9;
            tickIndex = next % 128;
            if (next % 2 != 0) {
                hasOnlyTextChildren(viewGroup);
                throw null;
            }
            // Groups made only of TextViews are skipped. Empty groups are not, since
            // hasOnlyTextChildren returns false for them.
            if (!hasOnlyTextChildren(viewGroup)) {
                Activity activity = ViewUtils.getActivity(viewGroup);
                // Overlay mode is checked first; touch listeners are attached only when no overlay
                // is needed.
                if (ActivityChecker.getInstance().needsOverlay(activity)) {
                    // This is the id addOverlay gives each overlay, so a group that already holds
                    // one in its subtree does not get a second on later layout passes.
                    if (viewGroup.findViewById(160766228) == null) {
                        tickIndex = (tickSlot + 85) % 128;
                        addOverlay(viewGroup, onLayoutChangeListener);
                        return;
                    }
                } else if (ActivityChecker.getInstance().needsTouchListeners(activity)) {
                    tickIndex = (tickSlot + 109) % 128;
                    attachTouchListeners(viewGroup, onLayoutChangeListener);
                }
            }
        }
    }

    private void addOverlay(ViewGroup viewGroup, View.OnLayoutChangeListener onLayoutChangeListener) {
        OverlayView overlayView = new OverlayView(this, viewGroup.getContext());
        // Fully transparent, so it takes touches without changing what is drawn.
        overlayView.setAlpha(0.0f);
        synchronized (this) {
            // Locked on this because unregister iterates the same map under the instance monitor.
            this.overlays.put(overlayView, new Object());
        }
        overlayView.setId(160766228);
        // The view tree must be changed on the main thread, so adding the view is posted to the
        // main looper.
        new Handler(Looper.getMainLooper()).post(new LayoutRunnable(viewGroup, overlayView, onLayoutChangeListener));
    }

    private void attachTouchListeners(final ViewGroup viewGroup, final View.OnLayoutChangeListener onLayoutChangeListener) {
        tickIndex = (tickSlot + 5) % 128;
        // One callback is shared by every view in this subtree, and each touch goes to
        // handleTouchEvent.
        final ViewTouchListener.TouchCallback touchCallback = new ViewTouchListener.TouchCallback() {
            @Override
            public final boolean onTouch2(ViewTouchListener viewTouchListener, View view, MotionEvent motionEvent) {
                ViewTouchTracker.this.handleTouchEvent(motionEvent);
                return true;
            }
        };
        // Posted to the main looper because it walks and changes the view tree.
        new Handler(Looper.getMainLooper()).post(new Task() {
            @Override
            public final void run() {
                ViewTouchTracker.setTouchListener(viewGroup, touchCallback);
                for (int i = 0; i < viewGroup.getChildCount(); i++) {
                    View childAt = viewGroup.getChildAt(i);
                    if (childAt instanceof ViewGroup) {
                        // Each nested group recurses and posts its own task, so deep trees are
                        // covered one level per task. Nested groups also get the same layout
                        // listener, which reattaches from the group originally captured.
                        ViewTouchTracker.this.attachTouchListeners((ViewGroup) childAt, onLayoutChangeListener);
                    } else {
                        ViewTouchTracker.setTouchListener(childAt, touchCallback);
                    }
                }
                // Removing before adding keeps exactly one copy of the listener on the group
                // across repeated passes.
                viewGroup.removeOnLayoutChangeListener(onLayoutChangeListener);
                viewGroup.addOnLayoutChangeListener(onLayoutChangeListener);
            }
        });
    }

    private static void setTouchListener(View view, ViewTouchListener.TouchCallback touchCallback) {
        tickSlot = (tickIndex + 47) % 128;
        VideoViews.setTouchCallback(view, touchCallback);
        tickIndex = (tickSlot + 45) % 128;
    }

    private void handleTouchEvent(MotionEvent motionEvent) {
        try {
            // The copy is needed because the system may reuse the original once dispatch ends;
            // TouchEventRunnable recycles the copy after reading it.
            MotionEvent copy = MotionEvent.obtain(motionEvent);
            SdkConfig.post(new TouchEventRunnable(this, copy));
        } catch (Throwable th) {
            long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
            String first = decrypt("", 25 + (elapsedCpuTime < 0 ? -1 : elapsedCpuTime == 0 ? 0 : 1), 23 - TextUtils.lastIndexOf("", '0', 0, 0), true, 225 - (ViewConfiguration.getDoubleTapTimeout() >> 16));
            String second = decrypt("", 80 - AndroidCharacter.getMirror('0'), Color.alpha(0) + 26, true, 218 - View.combineMeasuredStates(0, 0));
            ErrorLogger.log(first.intern(), second.intern(), th, false);
            return;
        }
        int next = tickIndex + 53;
        tickSlot = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
    }

    private static boolean hasOnlyTextChildren(ViewGroup viewGroup) {
        try {
            // An empty group counts as not text-only and so stays eligible for tracking.
            if (viewGroup.getChildCount() == 0) {
                tickIndex = (tickSlot + 79) % 128;
                return false;
            }
            // Returns false at the first child that is not a TextView. For example, children
            // [TextView, ImageView] stop at index 1, while [TextView, TextView] give true.
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                int next = tickIndex + 35;
                tickSlot = next % 128;
                if (next % 2 == 0) {
                    boolean isText = viewGroup.getChildAt(i) instanceof TextView;
                    throw null;
                }
                if (!(viewGroup.getChildAt(i) instanceof TextView)) {
                    return false;
                }
            }
            tickSlot = (tickIndex + 19) % 128;
            return true;
        } catch (Throwable th) {
            EventLogger.logError(decrypt("", 26 - (ViewConfiguration.getKeyRepeatDelay() >> 16), View.combineMeasuredStates(0, 0) + 24, true, 224 - TextUtils.indexOf("", '0', 0, 0)).intern(), decrypt("", TextUtils.indexOf("", '0', 0) + 52, 8 + (ViewConfiguration.getTapTimeout() >> 16), false, 219 - Color.alpha(0)).intern(), th);
            return false;
        }
    }

    // Decodes an obfuscated string: shifts each char, rotates and optionally reverses the result.
    private static String decrypt(String encoded, int length, int rotation, boolean reverse, int offset) {
        char[] source = encoded != null ? encoded.toCharArray() : null;
        // Uses the static CharBuffer fields as working state, so the whole call holds
        // CharBuffer.lock.
        synchronized (CharBuffer.lock) {
            char[] chars = new char[length];
            CharBuffer.position = 0;
            while (true) {
                int position = CharBuffer.position;
                if (position >= length) {
                    break;
                }
                CharBuffer.current = source[position];
                // Each char becomes source char plus offset minus decodeOffset, cut to 16 bits.
                chars[CharBuffer.position] = (char) (CharBuffer.current + offset);
                int index = CharBuffer.position;
                chars[index] -= decodeOffset;
                CharBuffer.position = index + 1;
            }
            // Rotates left by rotation, which must not exceed length; for example, "abcde" with
            // rotation 2 becomes "cdeab".
            if (rotation > 0) {
                CharBuffer.shift = rotation;
                char[] rotated = new char[length];
                System.arraycopy(chars, 0, rotated, 0, length);
                System.arraycopy(rotated, 0, chars, length - CharBuffer.shift, CharBuffer.shift);
                System.arraycopy(rotated, CharBuffer.shift, chars, 0, length - CharBuffer.shift);
            }
            // Reversal runs after rotation, so "cdeab" would become "baedc".
            if (reverse) {
                char[] reversed = new char[length];
                CharBuffer.position = 0;
                while (true) {
                    int position = CharBuffer.position;
                    if (position >= length) {
                        break;
                    }
                    reversed[position] = chars[(length - position) - 1];
                    CharBuffer.position = position + 1;
                }
                chars = reversed;
            }
            return new String(chars);
        }
    }

    // A see-through view on top of an activity that does not take our touch listeners: it notes each touch and lets it pass.
    static final class OverlayView extends View {
        private final ViewTouchTracker tracker;

        OverlayView(ViewTouchTracker tracker, android.content.Context context) {
            super(context);
            this.tracker = tracker;
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            tracker.handleTouchEvent(event);
            return false;
        }
    }

    // Adds the overlay on top of the view group, and follows the group's layout.
    static final class LayoutRunnable implements Runnable {
        private final ViewGroup viewGroup;
        private final OverlayView overlay;
        private final View.OnLayoutChangeListener listener;

        LayoutRunnable(ViewGroup viewGroup, OverlayView overlay, View.OnLayoutChangeListener listener) {
            this.viewGroup = viewGroup;
            this.overlay = overlay;
            this.listener = listener;
        }

        @Override
        public void run() {
            // Added as the last child at full size, so it is on top and is offered touches before
            // its siblings.
            viewGroup.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Remove-then-add keeps a single copy of the layout listener on the group.
            viewGroup.removeOnLayoutChangeListener(listener);
            viewGroup.addOnLayoutChangeListener(listener);
        }
    }

    // Records a touch as the last one: raw x and y, event time, pointer count.
    static final class TouchEventRunnable implements Runnable {
        private final ViewTouchTracker tracker;
        private final MotionEvent event;

        TouchEventRunnable(ViewTouchTracker tracker, MotionEvent event) {
            this.tracker = tracker;
            this.event = event;
        }

        @Override
        public void run() {
            // Raw coordinates are truncated to int, so 120.7 becomes 120.
            tracker.setTouchState(new TouchInfo((int) event.getRawX(), (int) event.getRawY(), event.getEventTime(), event.getPointerCount()));
            // This runnable owns the copied event and recycles it, so the event must not be used
            // after this line.
            event.recycle();
        }
    }
}
