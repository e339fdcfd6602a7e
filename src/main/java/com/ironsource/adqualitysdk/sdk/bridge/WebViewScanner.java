package com.ironsource.adqualitysdk.sdk.bridge;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.WebView;
import android.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.json.JSONObject;

public final class WebViewScanner extends TrackerBase {

    // Control-flow counters; the parity checks on them guard the trap branches.
    static int flowSeed = 1;
    static int flowStep;
    private static char decodeWidth = '\u0005';
    private static char[] decodeTable = {};
    private ViewFilter filter;
    Class webViewClass;
    private ViewListener viewListener;
    private View.OnLayoutChangeListener layoutChangeListener;
    private final Map trackedViews = new WeakHashMap();
    private final Map webViewOwners = new WeakHashMap();
    private final Map layoutListeners = new WeakHashMap();
    WebViewConfig config = new WebViewConfig();
    final List pendingViews = new ArrayList();

    @Override
    protected final String describe(Object target) {
        flowSeed = (flowStep + 81) % 128;
        String description = emptyDescription();
        flowSeed = (flowStep + 47) % 128;
        return description;
    }

    WebViewScanner(JSONObject json, ViewFilter viewFilter) {
        applyConfig(json, viewFilter);
        setupListeners();
    }

    final void applyConfig(JSONObject json, ViewFilter viewFilter) {
        this.config = new WebViewConfig(json);
        this.filter = viewFilter;
        int step = flowSeed + 115;
        flowStep = step % 128;
        if (step % 2 != 0) {
            int trap = 61 / 0;
        }
    }

    private void setupListeners() {
        this.layoutChangeListener = new View.OnLayoutChangeListener() {
            private static int flowSeed = 1;
            private static char keyChar = '\uc2e9';
            private static int flowStep;
            private static long keyLong;
            private static int keyInt;

            @Override
            public final void onLayoutChange(View view, int left, int top, int right, int bottom, int prevLeft, int prevTop, int prevRight, int prevBottom) {
                flowSeed = (flowStep + 93) % 128;
                try {
                    WebViewScanner.this.trackView(view);
                } catch (Throwable th) {
                    int resolveSizeAndState = View.resolveSizeAndState(0, 0, 0);
                    float complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f);
                    ErrorLogger.log(decodeLayoutText("", resolveSizeAndState,
                            "",
                            "",
                            (char) ((complexToFraction > 0.0f ? 1 : complexToFraction == 0.0f ? 0 : -1) + 248)).intern(),
                            decodeLayoutText("", -3280258 - (ViewConfiguration.getJumpTapTimeout() >> 16),
                            "",
                            "", (char) View.MeasureSpec.getMode(0)).intern(), th, false);
                    return;
                }
                int step = flowStep + 87;
                flowSeed = step % 128;
                if (step % 2 == 0) {
                    throw null;
                }
            }

            // Decodes an obfuscated string with a keyed stream cipher.
            private static String decodeLayoutText(String seed, int offset, String data, String key, char mask) {
                char[] keyChars = key != null ? key.toCharArray() : null;
                char[] dataChars = data != null ? data.toCharArray() : null;
                char[] seedChars = seed != null ? seed.toCharArray() : null;
                synchronized (StreamDecoder.lock) {
                    char[] state = seedChars.clone();
                    char[] carry = keyChars.clone();
                    state[0] = (char) (mask ^ state[0]);
                    carry[2] += (char) offset;
                    int length = dataChars.length;
                    char[] result = new char[length];
                    StreamDecoder.index = 0;
                    while (true) {
                        int index = StreamDecoder.index;
                        if (index >= length) {
                            return new String(result);
                        }
                        int next = (index + 2) % 4;
                        int last = (index + 3) % 4;
                        int product = state[index % 4] * 32718;
                        char carried = carry[next];
                        char mixed = (char) ((product + carried) % 65535);
                        StreamDecoder.last = mixed;
                        carry[last] = (char) ((state[last] * 32718 + carried) / 65535);
                        state[last] = mixed;
                        int position = StreamDecoder.index;
                        result[position] = (char) (int) (mixed ^ dataChars[position] ^ keyLong ^ keyInt ^ keyChar);
                        StreamDecoder.index = position + 1;
                    }
                }
            }
        };
        this.viewListener = new ViewListener() {
            @Override
            public final void onViewAdded(View view) {
                view.addOnLayoutChangeListener(WebViewScanner.this.layoutChangeListener);
                WebViewScanner.this.layoutListeners.put(view, WebViewScanner.this.layoutChangeListener);
            }

            @Override
            public final void onViewRemoved(View view) {
                view.removeOnLayoutChangeListener(WebViewScanner.this.layoutChangeListener);
                WebViewScanner.this.layoutListeners.remove(view);
            }
        };
        ListenerRegistry.getDefault().addListener(this.viewListener);
        int step = flowSeed + 3;
        flowStep = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
    }

    final void release() {
        setCallback((TrackerCallback) null);
        ListenerRegistry.getDefault().removeListener(this.viewListener);
        HashSet hashSet = new HashSet(this.layoutListeners.keySet());
        this.layoutListeners.clear();
        Iterator it = hashSet.iterator();
        flowSeed = (flowStep + 79) % 128;
        while (it.hasNext()) {
            flowSeed = (flowStep + 23) % 128;
            ((View) it.next()).removeOnLayoutChangeListener(this.layoutChangeListener);
        }
        int step = flowStep + 7;
        flowSeed = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
    }

    private static String emptyDescription() {
        int step = (flowSeed = (flowStep + 83) % 128) + 123;
        flowStep = step % 128;
        if (step % 2 != 0) {
            int trap = 61 / 0;
        }
        return null;
    }

    public final void trackView(View view) {
        int step = flowSeed + 35;
        flowStep = step % 128;
        int parity = step % 2;
        try {
            if (parity != 0) {
                Class current = this.webViewClass;
                int trap = 91 / 0;
                if (current == null) {
                    this.webViewClass = Class.forName(this.config.webViewClassName);
                }
            } else if (this.webViewClass == null) {
                this.webViewClass = Class.forName(this.config.webViewClassName);
            }
            Activity currentActivity = ActivityTracker.getInstance().getCurrentActivity();
            if (currentActivity == null) {
                return;
            }
            if (!this.config.excludedActivities.isEmpty()) {
                Activity activity = ViewUtils.getActivity(view);
                if (activity != null && this.config.excludedActivities.contains(activity.getClass().getName())) {
                    return;
                }
            }
            CallbackSender.post(new ScanTask(currentActivity, view));
        } catch (Throwable th) {
            SdkLogger.log(decodePairs("",
                    13 - TextUtils.indexOf("", '0', 0), (byte) (123 - View.resolveSize(0, 0))).intern(),
                    new StringBuilder()
                    .append(decodePairs("",
                    (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 20, (byte) (-16777170 - Color.rgb(0, 0, 0)))
                    .intern()).append(this.config.webViewClassName)
                    .append(decodePairs("", 3 - (ViewConfiguration.getJumpTapTimeout() >> 16),
                    (byte) (Color.red(0) + 97)).intern()).append(th.getLocalizedMessage()).toString());
            return;
        }
        flowSeed = (flowStep + 105) % 128;
    }

    // Collects the views of the current screen and hands them to trackViews.
    class ScanTask implements Runnable {
        private final Activity activity;
        private final View view;

        ScanTask(Activity activity, View view) {
            this.activity = activity;
            this.view = view;
        }

        @Override
        public final void run() {
            WebViewScanner.scanActivity(this.activity, this.view, WebViewScanner.this.webViewClass, WebViewScanner.this.config.trackClicks, WebViewScanner.this.config.allowedPackages, WebViewScanner.this.config.viewClassFilters, WebViewScanner.this.pendingViews);
            WebViewScanner.this.trackViews(WebViewScanner.this.pendingViews);
            WebViewScanner.this.pendingViews.clear();
        }
    }

    final void trackViews(List list) {
        for (int i = 0; i < list.size(); i++) {
            flowSeed = (flowStep + 73) % 128;
            processView((View) list.get(i), this.config);
        }
        int step = flowSeed + 5;
        flowStep = step % 128;
        if (step % 2 != 0) {
            int trap = 76 / 0;
        }
    }

    static void scanActivity(Activity activity, View view, Class cls, boolean option, List allowedPackages, List viewClassFilters, List results) {
        if (view != null) {
            flowSeed = (flowStep + 13) % 128;
            ViewUtils.findViewsInTree(view, cls, false, option, allowedPackages, viewClassFilters, results);
            return;
        }
        ViewUtils.findViewsInActivity(activity, cls, option, allowedPackages, viewClassFilters, results);
        flowSeed = (flowStep + 95) % 128;
    }

    private void processView(View view, WebViewConfig webViewConfig) {
        if (shouldTrack(view)) {
            if (webViewConfig.reportErrors) {
                flowSeed = (flowStep + 17) % 128;
                if (((WebViewScanner) this.webViewOwners.get(view)) == null) {
                    this.webViewOwners.put(view, this);
                    report(new JSONObject(), view, null);
                    return;
                }
                if (webViewConfig.recursive) {
                    report(new JSONObject(), view, null);
                    flowStep = (flowSeed + 119) % 128;
                }
                return;
            }
            Class<WebView> cls = WebView.class;
            List found = new ArrayList();
            ViewUtils.findViewsInTree(view, cls, false, webViewConfig.trackLayout, webViewConfig.allowedPackages, webViewConfig.viewClassFilters, found);
            if (view instanceof WebView) {
                found.add((WebView) view);
            }
            for (WebView webView : (List<WebView>) found) {
                if (this.webViewOwners.get(webView) == null && webView.getClass().getName().startsWith(webViewConfig.webViewClassPrefix)) {
                    WebViewTracker webViewTracker = new WebViewTracker();
                    this.trackedViews.put(webView, webViewTracker);
                    String str = webViewConfig.tagName;
                    List ignoredIdList;
                    if (TextUtils.isEmpty(webViewConfig.ignoredIds)) {
                        ignoredIdList = null;
                    } else {
                        String ids = webViewConfig.ignoredIds;
                        int length = View.MeasureSpec.getSize(0) + 1;
                        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                        ignoredIdList = Arrays.asList(ids.split(decodePairs("", length,
                                (byte) ((packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 1))
                                .intern()));
                        flowSeed = (flowStep + 53) % 128;
                    }
                    webViewTracker.init(str, ignoredIdList, webViewConfig.checkVisible, webViewConfig.includeStatic, webViewConfig.autoScan);
                    webViewTracker.setCallback(createCallback());
                    webViewTracker.track(webView);
                    webViewTracker.setId(Integer.toHexString(webView.hashCode()));
                    this.webViewOwners.put(webView, this);
                }
            }
        }
    }

    private TrackerCallback createCallback() {
        ActionDispatcher.ActionCallback callback = new ActionDispatcher.ActionCallback() {
            @Override
            public final void onClick(JSONObject json, Object view, Object activity) {
                WebViewScanner.this.handleClick(json, (WebView) view, (Activity) activity);
            }

            @Override
            public final void onClick(JSONObject json, Object view, Object extra, Object activity) {
                WebViewScanner.this.handleClickWith(json, (WebView) view, extra, (Activity) activity);
            }

            @Override
            public final void onLongClick(JSONObject json, Object view, Object activity) {
                WebViewScanner.this.handleLongClick(json, (WebView) view, (Activity) activity);
            }

            @Override
            public final void onLongClick(JSONObject json, Object view, Object extra, Object activity) {
                WebViewScanner.this.handleLongClickWith(json, (WebView) view, extra, (Activity) activity);
            }

            @Override
            public final void onScroll(JSONObject json, Object view, Object activity) {
                WebViewScanner.this.handleScroll(json, (WebView) view, (Activity) activity);
            }

            @Override
            public final void onLayout(JSONObject json, Object view, Object activity) {
                WebViewScanner.this.handleLayout(json, (WebView) view, (Activity) activity);
            }

            @Override
            public final void onLayout(JSONObject json, Object view, Object extra, Object activity) {
                WebViewScanner.this.handleLayoutWith(json, (WebView) view, extra, (Activity) activity);
            }

            @Override
            public final void onTouch(JSONObject json, Object view, Object activity) {
                WebViewScanner.this.handleTouch(json, (WebView) view, (Activity) activity);
            }
        };
        int step = flowSeed + 17;
        flowStep = step % 128;
        if (step % 2 != 0) {
            int trap = 18 / 0;
        }
        return callback;
    }

    private boolean shouldTrack(View view) {
        if (this.filter == null) {
            return true;
        }
        if (matchesPackage(view, this.config.packagePrefixes)) {
            flowStep = (flowSeed + 79) % 128;
            if (this.filter.accept(view)) {
                flowStep = (flowSeed + 125) % 128;
                return true;
            }
        }
        return false;
    }

    private static boolean matchesPackage(View view, List list) {
        if (list != null) {
            int step = flowStep + 23;
            flowSeed = step % 128;
            if (step % 2 == 0) {
                list.isEmpty();
                throw null;
            }
            if (!list.isEmpty()) {
                String name = view.getClass().getPackage().getName();
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    flowSeed = (flowStep + 5) % 128;
                    String shortenPackage = shortenPackage((String) it.next());
                    if (!TextUtils.isEmpty(shortenPackage) && name.startsWith(shortenPackage)) {
                        flowSeed = (flowStep + 15) % 128;
                        return true;
                    }
                }
                return false;
            }
        }
        return true;
    }

    // Keeps at most the first three segments of a package name.
    private static String shortenPackage(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        int step = flowStep + 105;
        flowSeed = step % 128;
        List parts;
        if (step % 2 == 0) {
            long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
            parts = Arrays.asList(str.split(decodePairs("",
                    2 >>> (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1),
                    (byte) (95 << View.resolveSizeAndState(1, 0, 1))).intern()));
            if (parts.size() <= 3) {
                return str;
            }
        } else {
            long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
            parts = Arrays.asList(str.split(decodePairs("",
                    4 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1),
                    (byte) (View.resolveSizeAndState(0, 0, 0) + 118)).intern()));
            if (parts.size() <= 3) {
                return str;
            }
        }
        String joined = TextUtils.join(decodePairs("", -TextUtils.indexOf("", '0', 0),
                (byte) (Gravity.getAbsoluteGravity(0, 0) + 27)).intern(), parts.subList(0, 3));
        flowStep = (flowSeed + 125) % 128;
        return joined;
    }

    // Decodes an obfuscated string with a pair substitution over the decode table.
    private static String decodePairs(String encoded, int length, byte shift) {
        char[] chars = encoded != null ? encoded.toCharArray() : null;
        String decoded;
        synchronized (PairDecoder.lock) {
            char[] table = decodeTable;
            char width = decodeWidth;
            char[] result = new char[length];
            if (length % 2 != 0) {
                length--;
                result[length] = (char) (chars[length] - shift);
            }
            if (length > 1) {
                PairDecoder.index = 0;
                while (true) {
                    int index = PairDecoder.index;
                    if (index >= length) {
                        break;
                    }
                    PairDecoder.first = chars[index];
                    PairDecoder.second = chars[PairDecoder.index + 1];
                    if (PairDecoder.first == PairDecoder.second) {
                        result[PairDecoder.index] = (char) (PairDecoder.first - shift);
                        result[PairDecoder.index + 1] = (char) (PairDecoder.second - shift);
                    } else {
                        PairDecoder.firstRow = PairDecoder.first / width;
                        PairDecoder.firstColumn = PairDecoder.first % width;
                        PairDecoder.secondRow = PairDecoder.second / width;
                        PairDecoder.secondColumn = PairDecoder.second % width;
                        if (PairDecoder.firstColumn == PairDecoder.secondColumn) {
                            PairDecoder.firstRow = (PairDecoder.firstRow + width - 1) % width;
                            PairDecoder.secondRow = (PairDecoder.secondRow + width - 1) % width;
                            int firstCell = PairDecoder.firstRow * width + PairDecoder.firstColumn;
                            int secondCell = PairDecoder.secondRow * width + PairDecoder.secondColumn;
                            int position = PairDecoder.index;
                            result[position] = table[firstCell];
                            result[position + 1] = table[secondCell];
                        } else if (PairDecoder.firstRow == PairDecoder.secondRow) {
                            PairDecoder.firstColumn = (PairDecoder.firstColumn + width - 1) % width;
                            PairDecoder.secondColumn = (PairDecoder.secondColumn + width - 1) % width;
                            int firstCell = PairDecoder.firstRow * width + PairDecoder.firstColumn;
                            int secondCell = PairDecoder.secondRow * width + PairDecoder.secondColumn;
                            int position = PairDecoder.index;
                            result[position] = table[firstCell];
                            result[position + 1] = table[secondCell];
                        } else {
                            int firstCell = PairDecoder.firstRow * width + PairDecoder.secondColumn;
                            int secondCell = PairDecoder.secondRow * width + PairDecoder.firstColumn;
                            int position = PairDecoder.index;
                            result[position] = table[firstCell];
                            result[position + 1] = table[secondCell];
                        }
                    }
                    PairDecoder.index += 2;
                }
            }
            decoded = new String(result);
        }
        return decoded;
    }

    public final class WebViewConfig {
        private static int streamKeyInt = -1296395378;
        private static char streamKeyChar;
        static int flowStep;
        static int flowSeed = 1;
        private static char leftKeyFirst = '\uc1fe';
        private static char rightKeySecond = '\ufecf';
        private static char rightKeyFirst = '\u3cea';
        private static long streamKeyLong;
        private static char leftKeySecond = '\u828a';
        boolean trackClicks;
        boolean trackLayout;
        private boolean reportErrors;
        private boolean autoScan;
        private boolean recursive;
        private boolean checkVisible;
        private String tagName;
        private String webViewClassPrefix;
        private String webViewClassName;
        private boolean includeStatic;
        private String ignoredIds;
        List allowedPackages = new ArrayList();
        private List excludedActivities = new ArrayList();
        List viewClassFilters = new ArrayList();
        private List packagePrefixes = new ArrayList();

        public WebViewConfig() {
        }

        public WebViewConfig(JSONObject json) {
            setWebViewClassName(json.optString(decodeBlocks("",
                    14 - TextUtils.lastIndexOf("", '0')).intern()));
            int offset = TextUtils.getOffsetBefore("", 0) + 48339670;
            long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
            setWebViewClassPrefix(json.optString(decodeStream("", offset,
                    "", "\0\0\0\0",
                    (char) (1567 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1))).intern()));
            float scrollFriction = ViewConfiguration.getScrollFriction();
            setTagName(json.optString(decodeStream("",
                    (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) - 1,
                    "", "\0\0\0\0",
                    (char) (TextUtils.indexOf("", '0', 0) + 1)).intern()));
            float length = PointF.length(0.0F, 0.0F);
            setIncludeStatic(json.optBoolean(decodeBlocks("",
                    (length > 0.0F ? 1 : length == 0.0F ? 0 : -1) + 16).intern()));
            long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
            json.optBoolean(decodeBlocks("",
                    (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) + 17).intern());
            setIgnoredIds(json.optString(decodeStream("", 1836049301 - TextUtils.getOffsetBefore("", 0),
                    "", "\0\0\0\0",
                    (char) TextUtils.getOffsetAfter("", 0)).intern()));
            setReportErrors(json.optBoolean(decodeBlocks("",
                    TextUtils.indexOf("", '0', 0, 0) + 11).intern()));
            setRecursive(json.optBoolean(decodeStream("", android.os.Process.myPid() >> 22,
                    "",
                    "\0\0\0\0", (char) (56629 - (ViewConfiguration.getKeyRepeatTimeout() >> 16))).intern()));
            setTrackLayout(json.optBoolean(decodeBlocks("",
                    9 - TextUtils.getCapsMode("", 0, 0)).intern()));
            setCheckVisible(json.optBoolean(decodeStream("", 2065992940 - View.MeasureSpec.getMode(0),
                    "", "\0\0\0\0",
                    (char) ((ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 7506)).intern(), true));
            setAutoScan(json.optBoolean(decodeStream("", TextUtils.lastIndexOf("", '0') + 1,
                    "", "\0\0\0\0",
                    (char) KeyEvent.getDeadChar(0, 0)).intern()));
            setTrackClicks(json.optBoolean(decodeBlocks("",
                    24 - (android.os.Process.getThreadPriority(0) + 20 >> 6)).intern(), true));
            float length1 = PointF.length(0.0F, 0.0F);
            setAllowedPackages(JsonLists.toList(json.optJSONArray(decodeBlocks("",
                    7 - (length1 > 0.0F ? 1 : length1 == 0.0F ? 0 : -1)).intern())));
            setExcludedActivities(JsonLists.toList(json.optJSONArray(decodeBlocks("",
                    18 - Color.red(0)).intern())));
            setViewClassFilters(JsonLists.toList(json.optJSONArray(decodeBlocks("",
                    TextUtils.indexOf("", "", 0, 0) + 13).intern())));
            setPackagePrefixes(JsonLists.toList(json.optJSONArray(decodeBlocks("",
                    TextUtils.indexOf("", '0', 0) + 14).intern())));
        }

        private WebViewConfig setWebViewClassName(String str) {
            int seed = flowSeed;
            this.webViewClassName = str;
            flowStep = (seed + 51) % 128;
            return this;
        }

        private WebViewConfig setWebViewClassPrefix(String str) {
            int step = flowSeed + 7;
            flowStep = step % 128;
            if (step % 2 != 0) {
                this.webViewClassPrefix = str;
                int trap = 87 / 0;
            } else {
                this.webViewClassPrefix = str;
            }
            return this;
        }

        private WebViewConfig setTagName(String str) {
            int step = flowSeed + 87;
            flowStep = step % 128;
            if (step % 2 != 0) {
                this.tagName = str;
                throw null;
            }
            this.tagName = str;
            return this;
        }

        private WebViewConfig setIncludeStatic(boolean value) {
            int seed = flowSeed = (flowStep + 69) % 128;
            this.includeStatic = value;
            int step = seed + 53;
            flowStep = step % 128;
            if (step % 2 != 0) {
                throw null;
            }
            return this;
        }

        private WebViewConfig setIgnoredIds(String str) {
            int step = flowStep = (flowSeed + 97) % 128;
            this.ignoredIds = str;
            flowSeed = (step + 67) % 128;
            return this;
        }

        private WebViewConfig setReportErrors(boolean value) {
            int step = flowStep = (flowSeed + 107) % 128;
            this.reportErrors = value;
            int next = step + 89;
            flowSeed = next % 128;
            if (next % 2 == 0) {
                throw null;
            }
            return this;
        }

        private WebViewConfig setRecursive(boolean value) {
            int step = flowSeed + 59;
            flowStep = step % 128;
            if (step % 2 != 0) {
                this.recursive = value;
                throw null;
            }
            this.recursive = value;
            return this;
        }

        private WebViewConfig setTrackLayout(boolean value) {
            int seed = flowSeed = (flowStep + 109) % 128;
            this.trackLayout = value;
            int step = seed + 21;
            flowStep = step % 128;
            if (step % 2 != 0) {
                throw null;
            }
            return this;
        }

        private WebViewConfig setCheckVisible(boolean value) {
            int seed = flowSeed = (flowStep + 23) % 128;
            this.checkVisible = value;
            int step = seed + 19;
            flowStep = step % 128;
            if (step % 2 != 0) {
                throw null;
            }
            return this;
        }

        private WebViewConfig setAutoScan(boolean value) {
            int step = flowStep + 35;
            flowSeed = step % 128;
            if (step % 2 == 0) {
                this.autoScan = value;
                throw null;
            }
            this.autoScan = value;
            return this;
        }

        private WebViewConfig setTrackClicks(boolean value) {
            int seed = flowSeed;
            this.trackClicks = value;
            int step = seed + 107;
            flowStep = step % 128;
            if (step % 2 != 0) {
                throw null;
            }
            return this;
        }

        private WebViewConfig setAllowedPackages(List list) {
            if (list != null) {
                int step = flowStep = (flowSeed + 115) % 128;
                this.allowedPackages = list;
                flowSeed = (step + 97) % 128;
            }
            return this;
        }

        private WebViewConfig setExcludedActivities(List list) {
            if (list != null) {
                int step = flowSeed + 37;
                flowStep = step % 128;
                if (step % 2 != 0) {
                    this.excludedActivities = list;
                    throw null;
                }
                this.excludedActivities = list;
            }
            int step = flowSeed + 65;
            flowStep = step % 128;
            if (step % 2 != 0) {
                throw null;
            }
            return this;
        }

        private WebViewConfig setViewClassFilters(List list) {
            int step = flowStep;
            flowSeed = (step + 95) % 128;
            if (list != null) {
                step += 15;
                flowSeed = step % 128;
                if (step % 2 == 0) {
                    this.viewClassFilters = list;
                    throw null;
                }
                this.viewClassFilters = list;
            }
            return this;
        }

        private WebViewConfig setPackagePrefixes(List list) {
            int step = flowStep + 121;
            int seed = step % 128;
            flowSeed = seed;
            if (step % 2 == 0) {
                int trap = 31 / 0;
                if (list == null) {
                    return this;
                }
            } else if (list == null) {
                return this;
            }
            this.packagePrefixes = list;
            seed += 37;
            flowStep = seed % 128;
            return this;
        }

        // Decodes an obfuscated key with a 16-round block cipher.
        private static String decodeBlocks(String encoded, int length) {
            char[] chars = encoded != null ? encoded.toCharArray() : null;
            synchronized (BlockDecoder.lock) {
                char[] result = new char[chars.length];
                BlockDecoder.index = 0;
                char[] block = new char[2];
                while (true) {
                    int index = BlockDecoder.index;
                    if (index >= chars.length) {
                        return new String(result, 0, length);
                    }
                    block[0] = chars[index];
                    index++;
                    block[1] = chars[index];
                    int sum = 58224;
                    for (int round = 0; round < 16; round++) {
                        char second = block[1];
                        char first = block[0];
                        char mixed = (char) (second - (first + sum ^ (first << 4) + leftKeyFirst ^ (first >>> 5) + rightKeyFirst));
                        block[1] = mixed;
                        int mixedFirst = mixed + sum ^ (mixed << 4) + leftKeySecond;
                        block[0] = (char) (first - ((mixed >>> 5) + rightKeySecond ^ mixedFirst));
                        sum -= 40503;
                    }
                    int position = BlockDecoder.index;
                    result[position] = block[0];
                    result[position + 1] = block[1];
                    BlockDecoder.index = position + 2;
                }
            }
        }

        // Decodes an obfuscated key with a keyed stream cipher.
        private static String decodeStream(String seed, int offset, String data, String key, char mask) {
            char[] keyChars = key != null ? key.toCharArray() : null;
            char[] dataChars = data != null ? data.toCharArray() : null;
            char[] seedChars = seed != null ? seed.toCharArray() : null;
            synchronized (StreamDecoder.lock) {
                char[] state = seedChars.clone();
                char[] carry = keyChars.clone();
                state[0] = (char) (mask ^ state[0]);
                carry[2] += (char) offset;
                int length = dataChars.length;
                char[] result = new char[length];
                StreamDecoder.index = 0;
                while (true) {
                    int index = StreamDecoder.index;
                    if (index >= length) {
                        return new String(result);
                    }
                    int next = (index + 2) % 4;
                    int last = (index + 3) % 4;
                    int product = state[index % 4] * 32718;
                    char carried = carry[next];
                    char mixed = (char) ((product + carried) % 65535);
                    StreamDecoder.last = mixed;
                    carry[last] = (char) ((state[last] * 32718 + carried) / 65535);
                    state[last] = mixed;
                    int position = StreamDecoder.index;
                    result[position] = (char) (int) (mixed ^ dataChars[position] ^ streamKeyLong ^ streamKeyInt ^ streamKeyChar);
                    StreamDecoder.index = position + 1;
                }
            }
        }
    }
}
