package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.PointF;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.WebView;
import android.widget.ExpandableListView;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tracks {@link WebView}s through one session per view and follows their layout changes.
 */
public abstract class WebViewTrackerBase extends TrackerBase implements View.OnLayoutChangeListener {

    private static char[] charTable = {};
    private final Map trackedViews = new WeakHashMap<>();
    private final List listeners = new ArrayList<>();
    private boolean checkVisibility;
    private ScriptInjector scriptInjector;
    private WebViewSession primaryTracker;
    private String interfaceName;
    boolean monitoring;
    List ignoredIds;
    private static char charStep = '\u0006';
    // counters mixed into the control flow; some of their values make a branch throw
    static int stateCounter = 1;
    static int stateIndex = 0;

    @Override
    public final void decorate(final JSONObject json, final Object webView, final Object config) {
        stateIndex = (stateCounter + 105) % 128;
        removeTrackingKey(json, (WebView) webView, config);
        int step = stateIndex + 43;
        stateCounter = step % 128;
        if (step % 2 == 0) {
            int trap = 77 / 0;
        }
    }

    @Override
    public final void enrich(final JSONObject json, final Object webView, final Object config) {
        stateCounter = (stateIndex + 97) % 128;
        addAttachedParams(json, (WebView) webView, config);
        stateIndex = (stateCounter + 25) % 128;
    }

    abstract Object createTracker(final WebView webView);

    final void init(final String script, final List ignoredIds, final boolean checkVisibility, final boolean enabled, final boolean debug) {
        this.checkVisibility = checkVisibility;
        this.scriptInjector = new ScriptInjector(script, debug);
        this.monitoring = enabled;
        this.ignoredIds = ignoredIds;
        stateIndex = (stateCounter + 93) % 128;
    }

    /**
     * De-initialize this tracker
     */
    public final void release() {
        stateIndex = (stateCounter + 7) % 128;
        for (Object key : this.trackedViews.keySet()) {
            stateCounter = (stateIndex + 15) % 128;
            WebView webView = (WebView) key;
            webView.removeOnLayoutChangeListener(this);
            WebViewSession session = (WebViewSession) this.trackedViews.get(webView);
            stateCounter = (stateIndex + 35) % 128;
            for (Object listener : this.listeners) {
                session.removeListener((WebViewListener) listener);
            }
        }
        this.listeners.clear();
        this.primaryTracker = null;
        this.trackedViews.clear();
    }

    /**
     * Gets the main tracked {@link WebView  }
     *
     * @return the WebView
     */
    public final WebView getWebView() {
        int state = stateIndex;
        int next = (state + 121) % 128;
        stateCounter = next;
        WebViewSession session = this.primaryTracker;
        if (session != null) {
            state += 111;
            stateCounter = state % 128;
            if (state % 2 == 0) {
                session.getWebView();
                throw null;
            }
            return session.getWebView();
        }
        next += 11;
        stateIndex = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return null;
    }

    final ActionDispatcher.ActionCallback getConfig() {
        ActionDispatcher.ActionCallback configuration;
        stateIndex = (stateCounter + 107) % 128;
        if (this.primaryTracker != null) {
            configuration = this.primaryTracker.getActionCallback();
            stateIndex = (stateCounter + 21) % 128;
        } else {
            configuration = null;
        }
        return configuration;
    }

    /**
     * Add a {@link WebView  } to be tracked.
     *
     * @param webView the WebView to be tracked
     */
    public final void track(final WebView webView) {
        int state = stateIndex;
        stateCounter = (state + 101) % 128;
        if (webView != null) {
            state += 19;
            stateCounter = state % 128;
            if (state % 2 == 0) {
                this.trackedViews.containsKey(webView);
                throw null;
            }
            if (!this.trackedViews.containsKey(webView)) {
                int step = stateIndex + 101;
                stateCounter = step % 128;
                WebViewSession session;
                if (step % 2 == 0) {
                    int length = 39 - KeyEvent.keyCodeFromString("");
                    float minVolume = AudioTrack.getMinVolume();
                    session = WebViewSession.create(webView,
                            unscramble("", length,
                            (byte) (56 / (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1))).intern());
                    if (this.primaryTracker == null) {
                        this.primaryTracker = session;
                    }
                } else {
                    int length = KeyEvent.keyCodeFromString("") + 9;
                    float minVolume = AudioTrack.getMinVolume();
                    session = WebViewSession.create(webView,
                            unscramble("", length,
                            (byte) (78 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1))).intern());
                    if (this.primaryTracker == null) {
                        this.primaryTracker = session;
                    }
                }
                this.trackedViews.put(webView, session);
                WebViewListener listener = createListener();
                this.listeners.add(listener);
                session.addListener(listener);
                applyIfVisible(webView);
                webView.addOnLayoutChangeListener(this);
            }
        }
        stateCounter = (stateIndex + 61) % 128;
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        try {
            if (view instanceof WebView) {
                int step = stateIndex + 101;
                stateCounter = step % 128;
                WebView webView = (WebView) view;
                boolean containsKey;
                if (step % 2 == 0) {
                    containsKey = this.trackedViews.containsKey(webView);
                    int trap = 5 / 0;
                } else {
                    containsKey = this.trackedViews.containsKey(webView);
                }
                if (containsKey) {
                    stateIndex = (stateCounter + 95) % 128;
                    applyIfVisible(webView);
                }
            }
        } catch (Throwable th) {
            int tagLength = 64 - AndroidCharacter.getMirror('0');
            long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
            String tag = unscramble("", tagLength,
                    (byte) ((packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) + 115)).intern();
            float pointLength = PointF.length(0.0F, 0.0F);
            ErrorLogger.log(tag,
                    unscramble("",
                    23 - (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1), (byte) (100 - TextUtils.indexOf("", "", 0)))
                    .intern(), th, false);
        }
    }

    /**
     * Adds a list of webviews for monitoring
     *
     * @param webViews the web view list
     */
    public final void trackAll(final List webViews) {
        if (webViews != null) {
            stateIndex = (stateCounter + 59) % 128;
            for (Object webView : webViews) {
                track((WebView) webView);
                stateCounter = (stateIndex + 89) % 128;
            }
            return;
        }
    }

    private WebViewListener createListener() {
        MessageListener listener = new MessageListener(this);
        int step = stateIndex + 25;
        stateCounter = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
        return listener;
    }

    private void applyIfVisible(WebView webView) {
        stateCounter = (stateIndex + 117) % 128;
        WebViewSession session = (WebViewSession) this.trackedViews.get(webView);
        if (this.checkVisibility) {
            int step = stateCounter + 119;
            stateIndex = step % 128;
            if (step % 2 != 0) {
                boolean enabled = session.isEnabled();
                int trap = 24 / 0;
                if (!enabled) {
                    return;
                }
            } else if (!session.isEnabled()) {
                return;
            }
            if (!ViewUtils.isVisibleOnScreen(webView)) {
                stateCounter = (stateIndex + 83) % 128;
                session.onHidden();
            }
            injectScript(webView);
        }
    }

    private void injectScript(final WebView webView) {
        stateIndex = (stateCounter + 13) % 128;
        this.scriptInjector.inject(webView);
        int step = stateCounter + 21;
        stateIndex = step % 128;
        if (step % 2 != 0) {
            int trap = 34 / 0;
        }
    }

    private static JSONObject parseJsonSafely(final String content) {
        JSONObject jSONObject;
        int step = stateCounter + 27;
        stateIndex = step % 128;
        try {
            String decoded;
            if (step % 2 != 0) {
                int length = 2 >> TextUtils.lastIndexOf("", 'X', 1);
                long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                decoded = URLDecoder.decode(content,
                        unscramble("", length,
                        (byte) (60 >> (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1))).intern());
            } else {
                int length = 4 - TextUtils.lastIndexOf("", '0', 0);
                long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                decoded = URLDecoder.decode(content,
                        unscramble("", length,
                        (byte) ((elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 11)).intern());
            }
            if (TextUtils.isEmpty(decoded)) {
                JSONObject empty = new JSONObject();
                stateIndex = (stateCounter + 39) % 128;
                return empty;
            }
            jSONObject = new JSONObject(decoded);
        } catch (Exception e) {
            long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
            String tag = unscramble("",
                    (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) + 15,
                    (byte) (TextUtils.getOffsetBefore("", 0) + 115)).intern();
            long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
            EventLogger.logError(tag,
                    unscramble("",
                    (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 17,
                    (byte) (104 - (ViewConfiguration.getTouchSlop() >> 8))).intern(), e);
            JSONObject empty = new JSONObject();
            stateIndex = (stateCounter + 39) % 128;
            return empty;
        }
        stateIndex = (stateCounter + 91) % 128;
        return jSONObject;
    }

    /**
     * Sets the interface name
     *
     * @param name the name
     */
    public final void setInterfaceName(final String name) {
        int state = stateCounter;
        this.interfaceName = name;
        int step = state + 107;
        stateIndex = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
    }

    @Override
    public final String getInterfaceName(final Object webView) {
        int step = stateCounter + 5;
        stateIndex = step % 128;
        String str;
        if (step % 2 != 0) {
            str = this.interfaceName;
            int trap = 99 / 0;
        } else {
            str = this.interfaceName;
        }
        return str;
    }

    private static void putWindowAttached(final JSONObject json, final WebView webView) {
        int step = stateCounter + 79;
        stateIndex = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        if (webView != null) {
            try {
                json.put(JsonKeys.ATTACHED, webView.getWindowToken() != null);
                return;
            } catch (JSONException unused) {
            }
        }
        int next = stateCounter + 7;
        stateIndex = next % 128;
        if (next % 2 != 0) {
            int trap = 83 / 0;
        }
    }

    public final void addAttachedParams(final JSONObject json, final WebView webView, final Object config) {
        int step = stateCounter + 37;
        stateIndex = step % 128;
        if (step % 2 != 0) {
            putWindowAttached(json, webView);
            super.enrich(json, webView, config);
            throw null;
        }
        putWindowAttached(json, webView);
        super.enrich(json, webView, config);
    }

    private void removeTrackingKey(final JSONObject json, final WebView webView, final Object config) {
        stateCounter = (stateIndex + 83) % 128;
        json.remove(JsonKeys.TRACKING);
        super.decorate(json, webView, config);
        int step = stateCounter + 85;
        stateIndex = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
    }

    // decodes an obfuscated string by substituting character pairs through the table
    private static String unscramble(String str, int length, byte shift) {
        char[] charArray = (char[]) (str != null ? str.toCharArray() : str);
        char[] source = charArray;
        synchronized (DecodeStateA.lock) {
            char[] table = charTable;
            char width = charStep;
            char[] result = new char[length];
            if (length % 2 != 0) {
                length--;
                result[length] = (char) (source[length] - shift);
            }
            if (length > 1) {
                DecodeStateA.index = 0;
                while (DecodeStateA.index < length) {
                    DecodeStateA.first = source[DecodeStateA.index];
                    DecodeStateA.second = source[DecodeStateA.index + 1];
                    if (DecodeStateA.first == DecodeStateA.second) {
                        result[DecodeStateA.index] = (char) (DecodeStateA.first - shift);
                        result[DecodeStateA.index + 1] = (char) (DecodeStateA.second - shift);
                    } else {
                        DecodeStateA.firstRow = DecodeStateA.first / width;
                        DecodeStateA.firstCol = DecodeStateA.first % width;
                        DecodeStateA.secondRow = DecodeStateA.second / width;
                        DecodeStateA.secondCol = DecodeStateA.second % width;
                        if (DecodeStateA.firstCol == DecodeStateA.secondCol) {
                            DecodeStateA.firstRow = ((DecodeStateA.firstRow + width) - 1) % width;
                            DecodeStateA.secondRow = ((DecodeStateA.secondRow + width) - 1) % width;
                            int firstIndex = (DecodeStateA.firstRow * width) + DecodeStateA.firstCol;
                            int secondIndex = (DecodeStateA.secondRow * width) + DecodeStateA.secondCol;
                            result[DecodeStateA.index] = table[firstIndex];
                            result[DecodeStateA.index + 1] = table[secondIndex];
                        } else if (DecodeStateA.firstRow == DecodeStateA.secondRow) {
                            DecodeStateA.firstCol = ((DecodeStateA.firstCol + width) - 1) % width;
                            DecodeStateA.secondCol = ((DecodeStateA.secondCol + width) - 1) % width;
                            int firstIndex = (DecodeStateA.firstRow * width) + DecodeStateA.firstCol;
                            int secondIndex = (DecodeStateA.secondRow * width) + DecodeStateA.secondCol;
                            result[DecodeStateA.index] = table[firstIndex];
                            result[DecodeStateA.index + 1] = table[secondIndex];
                        } else {
                            int firstIndex = (DecodeStateA.firstRow * width) + DecodeStateA.secondCol;
                            int secondIndex = (DecodeStateA.secondRow * width) + DecodeStateA.firstCol;
                            result[DecodeStateA.index] = table[firstIndex];
                            result[DecodeStateA.index + 1] = table[secondIndex];
                        }
                    }
                    DecodeStateA.index += 2;
                }
            }
            str = new String(result);
        }
        return str;
    }

    static final class MessageListener implements WebViewListener {
        private final WebViewTrackerBase owner;

        MessageListener(WebViewTrackerBase owner) {
            this.owner = owner;
        }

        @Override
        public void onMessage(WebView webView, String message) {
            owner.report(parseJsonSafely(message), webView, null);
        }
    }
}
