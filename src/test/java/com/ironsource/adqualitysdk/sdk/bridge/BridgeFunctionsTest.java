/*
 * Tests call the bridge's helper functions directly, most of them with their arguments packed into
 * a single List, as a scripted call hands them over. The functions cover list mapping, JSON
 * handling, reflection, strings, views, threads, receivers, storage and activity tracking. The
 * context helper builds a RequestContext from a fresh SdkConfig, TrackerManager and Settings. It
 * records each context so that destroyContexts tears it down after the test. Several checks idle
 * the main looper, because the work they observe is posted there rather than run inside the call.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPOutputStream;

import com.chartboost.sdk.Chartboost;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BridgeFunctionsTest {
    /**
     * Sample declares the single method twice, which the method lookup test expects MethodFilter
     * to pick out.
     */
    static class Sample {
        int twice(int value) {
            return value * 2;
        }
    }

    /**
     * Every RequestContext built by context(), kept here so destroyContexts can destroy each one
     * after the test.
     */
    private final List<RequestContext> contexts = new ArrayList<>();

    /**
     * The given ClassInfo goes into the SdkConfig and also into the MethodFinder, so the context's
     * lookups search that same class info. The context also gets a TrackerManager on the
     * application context and the shared ObjectBridge instance.
     */
    private RequestContext context(ClassInfo info) {
        SdkConfig config = new SdkConfig("app", "session", "pkg", "campaign", "url").addClassInfo(info);
        TrackerManager manager = new TrackerManager(RuntimeEnvironment.getApplication(), config, new CacheStore(), new RequestQueue(),
                new Settings("device", "token", true, false, new JSONObject()));
        RequestContext context = new RequestContext(manager, new RequestQueue(), new Settings("device", "token", true, false, new JSONObject()),
                new MethodFinder(info, null), ObjectBridge.getInstance());
        contexts.add(context);
        return context;
    }

    // A living context's LifecycleCallback needs hidden strings on each resume and pause: none outlives its test.
    @After
    public void destroyContexts() {
        contexts.forEach(RequestContext::destroy);
    }

    @Test
    public void listMapAndFilterRunTheHandedInCallback() throws Exception {
        RequestContext context = context(new ClassInfo("def", null, "url", false));
        // Each callback reads the current element from the first slot of its third parameter. map
        // replaces each element with the EventInstance's value, and filter keeps the elements
        // whose callback yields true. So [1,2,3,4] maps to [2,4,6,8] and filters to [2,4].
        EventListener twice = (args, ctx, list) -> new EventInstance((Integer) list.get(0) * 2);
        EventListener even = (args, ctx, list) -> new EventInstance((Integer) list.get(0) % 2 == 0);
        List numbers = Arrays.asList(1, 2, 3, 4);
        assertEquals(Arrays.asList(2, 4, 6, 8), new ListMapper().map(context, new ArrayList(Arrays.asList(numbers, twice))));
        assertEquals(Arrays.asList(2, 4), new ListMapper().filter(context, new ArrayList(Arrays.asList(numbers, even))));
        // After a context, the fourth argument holds the callback's extra arguments, whichever way the counters stand.
        EventListener plus = (args, ctx, list) -> new EventInstance((Integer) list.get(0) + (Integer) list.get(1));
        EventListener above = (args, ctx, list) -> new EventInstance((Integer) list.get(0) > (Integer) list.get(1));
        // Both counters are static ints, set through reflection to 0 and then to 1, so map and
        // filter run once under each parity. With the extras [10], plus receives (element, 10), so
        // [1,2] maps to [11,12]. above keeps the elements greater than 2, so [1,3] filters to [3].
        for (int parity = 0; parity < 2; parity++) {
            for (String counter : new String[]{"stateCounter", "stateOffset"}) {
                Field field = ListMapper.class.getDeclaredField(counter);
                field.setAccessible(true);
                field.setInt(null, parity);
            }
            assertEquals(Arrays.asList(11, 12), new ListMapper().map(context, new ArrayList(Arrays.asList(Arrays.asList(1, 2), plus, context, new ArrayList(Arrays.asList(10))))));
            assertEquals(Arrays.asList(3), new ListMapper().filter(context, new ArrayList(Arrays.asList(Arrays.asList(1, 3), above, context, new ArrayList(Arrays.asList(2))))));
        }
    }

    @Test
    public void jsonMergeIsDeepAndCopyIsIndependent() throws Exception {
        JSONObject target = new JSONObject("{\"a\":{\"x\":1},\"b\":1}");
        // mergeJson merges the second object into the first in place. Nested objects combine key
        // by key rather than one replacing the other, so "a" ends with both x and y.
        JsonFunctions.mergeJson(Arrays.asList(target, new JSONObject("{\"a\":{\"y\":2},\"c\":3}")));
        assertEquals("{\"a\":{\"x\":1,\"y\":2},\"b\":1,\"c\":3}", target.toString());
        // Changing the copy's nested object leaves the target's x at 1, so copyJson reaches down
        // into nested objects too.
        JSONObject copy = JsonFunctions.copyJson(Arrays.asList(target));
        copy.getJSONObject("a").put("x", 9);
        assertEquals(1, target.getJSONObject("a").getInt("x"));
    }

    @Test
    public void methodLookupFindsTheMethodOfASampleClass() throws Exception {
        // getMethod on the Class and getMethods on an instance, under the same filter, both come
        // down to twice alone.
        java.lang.reflect.Method method = ReflectionFunctions.getMethod(Arrays.asList(Sample.class, new MethodFilter()));
        assertEquals("twice", method.getName());
        assertEquals(Arrays.asList(method), ReflectionFunctions.getMethods(Arrays.asList(new Sample(), new MethodFilter())));
        // The unknown command runs on a daemon thread under a five-second limit. A call that
        // blocked therefore fails the test through a TimeoutException instead of hanging the run,
        // and a call that finishes must return null.
        FutureTask<Object> unknownCommand = new FutureTask<>(() -> ReflectionFunctions.createMethodBuilder().invoke("unknown", new ArrayList(), null));
        Thread thread = new Thread(unknownCommand);
        thread.setDaemon(true);
        thread.start();
        assertNull(unknownCommand.get(5, TimeUnit.SECONDS));
    }

    @Test
    public void regexMatchesAndGzipBase64Detection() throws Exception {
        // With no group in the pattern, findMatches returns the whole matches. With a group, it
        // returns the first group's text, so "=(\\w)" on "a=b" gives "b".
        assertEquals(Arrays.asList("12", "345"), StringUtils.findMatches("a12b345", "[0-9]+"));
        assertEquals(Arrays.asList("b"), StringUtils.findMatches("a=b", "=(\\w)"));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (GZIPOutputStream gzip = new GZIPOutputStream(bytes)) {
            gzip.write("hello".getBytes("UTF-8"));
        }
        context(new ClassInfo("def", null, "url", false));
        // checkFlag is handed Base64 text: gzip-compressed bytes yield true, and plain text yields
        // false.
        assertTrue(StringHandler.checkFlag(Arrays.asList(Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT))));
        assertFalse(StringHandler.checkFlag(Arrays.asList(Base64.encodeToString("plain".getBytes("UTF-8"), Base64.DEFAULT))));
    }

    @Test
    public void webViewIsFoundInAnActivity() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout frame = new FrameLayout(activity);
        WebView webView = new WebView(activity);
        frame.addView(webView);
        activity.setContentView(frame);
        // createWebView finds the WebView nested inside the activity's content.
        // getActivityRootView returns the frame's parent, the view the content was set into.
        assertEquals(webView, WebViewHandler.createWebView(Arrays.asList(activity)));
        assertEquals(frame.getParent(), WebViewHandler.getActivityRootView(Arrays.asList(activity)));
    }

    @Test
    public void dispatchedCallbackRunsOnTheMainThread() {
        List<Thread> ran = new ArrayList<>();
        EventListener listener = (args, ctx, list) -> {
            ran.add(Thread.currentThread());
            return new EventInstance(null);
        };
        // dispatch only posts the listener: nothing has run when it returns, and once the main
        // looper idles the listener has run on the main thread.
        new CallbackDispatcher().dispatch(null, new ArrayList(Arrays.asList(listener)), null);
        assertTrue(ran.isEmpty());
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(Looper.getMainLooper().getThread()), ran);
    }

    @Test
    public void registeredReceiverGetsABroadcast() {
        Context app = RuntimeEnvironment.getApplication();
        List<String> got = new ArrayList<>();
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                got.add(intent.getAction());
            }
        };
        // After unregisterReceiver the second broadcast is not delivered, so exactly one action is
        // recorded.
        ContextBridge.registerReceiver(Arrays.asList(app, receiver, new IntentFilter("test.ACTION")));
        app.sendBroadcast(new Intent("test.ACTION"));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        ContextBridge.unregisterReceiver(Arrays.asList(app, receiver));
        app.sendBroadcast(new Intent("test.ACTION"));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("test.ACTION"), got);
    }

    @Test
    public void forwardingTouchListenerCallsBothCallbacks() {
        List<String> calls = new ArrayList<>();
        View view = new View(RuntimeEnvironment.getApplication());
        view.setOnTouchListener((v, e) -> calls.add("original"));
        // The touch callback runs first and then the listener the view already had, so the
        // original listener is kept and wrapped rather than replaced.
        VideoViews.setTouchCallback(view, (host, v, e) -> calls.add("callback"));
        MotionEvent event = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 2, 0);
        view.dispatchTouchEvent(event);
        assertEquals(Arrays.asList("callback", "original"), calls);
    }

    @Test
    public void asyncDataStoreKeepsValuesInSharedPreferences() {
        // A second store built with the same arguments reads the value back, so the value lives in
        // SharedPreferences rather than in the instance.
        AsyncDataStore store = new AsyncDataStore(RuntimeEnvironment.getApplication(), "brand", "model");
        store.put("key", "7");
        assertEquals("7", new AsyncDataStore(RuntimeEnvironment.getApplication(), "brand", "model").getString("key"));
        // With the single stored key "key", getInt with "ke" gives 1, and getMap with "k" includes
        // that key.
        assertEquals(1, store.getInt("ke"));
        assertNotNull(store.getMap("k", 5).get("key"));
    }

    @Test
    public void actionCalledThroughTheContextRunsTheFunctionAndTheScriptCallbacks() throws Exception {
        List<Thread> ran = new CopyOnWriteArrayList<>();
        List<List> events = new CopyOnWriteArrayList<>();
        CountDownLatch called = new CountDownLatch(1);
        // The ClassInfo maps the action name "shown" to a function that records the thread it runs
        // on.
        RequestContext context = context(new ClassInfo("def", null, "url", false).putMethod("shown", (args, ctx, list) -> {
            ran.add(Thread.currentThread());
            return new EventInstance(null);
        }));
        EventListener onEvent = (args, ctx, list) -> {
            events.add(list);
            called.countDown();
            return new EventInstance(null);
        };
        // createCallback binds onEvent to the extra argument list ["extra"]. addCallback registers
        // the callback globally, which is why the finally block removes it whatever the assertions
        // do.
        Callback callback = new ListenerBindings().createCallback(context, new ArrayList(Arrays.asList(onEvent, Arrays.asList("extra"))), context.getConfig());
        ListenerBindings.addCallback(Arrays.asList(callback));
        try {
            // onCall hands the callback the action name, then its arguments, then the bound
            // extras: ["shown","ad","extra"]. The latch allows that delivery to arrive from
            // another thread.
            context.getCallContext().onCall("shown", Arrays.asList("ad"));
            assertTrue(called.await(5, TimeUnit.SECONDS));
        } finally {
            ListenerBindings.removeCallback(Arrays.asList(callback));
        }
        assertEquals(Arrays.asList(Arrays.asList("shown", "ad", "extra")), events);
        // Once the main looper has idled, the action's own function has run exactly once, on the
        // main thread.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(Looper.getMainLooper().getThread()), ran);
    }

    // Android's start and stop reach ActivityTracker's class-name check, which needs a hidden string (and so do
    // foreground and background): the activities are set up before the tracker is registered, then paused and resumed.
    @Test
    public void hooksFollowTheActivityLifecycleAndRecordATouch() {
        Application app = RuntimeEnvironment.getApplication();
        new TrackerManager(app, new SdkConfig("app", "session", "pkg", "campaign", "url"), new CacheStore(), new RequestQueue(),
                new Settings("device", "token", true, false, new JSONObject()));
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).setup();
        ActivityTracker tracker = ActivityTracker.getInstance();
        // The tracker is registered with the first activity, which becomes the current activity
        // that getActivity returns.
        tracker.register(app, first.get());
        ViewTouchTracker.getInstance().register();
        List<Activity> paused = new ArrayList<>();
        tracker.addListener(new ActivityListener() {
            @Override
            public void onActivityPaused(Activity activity) {
                paused.add(activity);
            }
        });
        assertSame(first.get(), AdQualityJsFunctions.getActivity());
        assertTrue(tracker.hasActivities());
        // Pausing and resuming the second activity tells the listener about it and makes it the
        // current activity.
        second.pause().resume();
        assertEquals(Arrays.asList(second.get()), paused);
        assertSame(second.get(), AdQualityJsFunctions.getActivity());
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // A single ACTION_DOWN with event time 5 shows in the device info as eventCount 1 and
        // uptime 5.
        second.get().getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 5, MotionEvent.ACTION_DOWN, 3, 4, 0));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("{\"startTime\":3,\"endTime\":4,\"uptime\":5,\"eventCount\":1}", AdQualityJsFunctions.getDeviceInfo().toString());
    }

    @Test
    public void chartboostAdapterGivesTheNetworkSdkVersion() {
        // The adapter reports the same version that Chartboost's own SDK gives.
        assertEquals(Chartboost.getSDKVersion(), new ChartboostAdapter("chartboost").getSdkVersion());
    }
}
