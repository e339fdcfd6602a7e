package com.ironsource.adqualitysdk.sdk.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.GZIPOutputStream;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class BridgeFunctionsTest {
    static class Sample {
        int twice(int value) {
            return value * 2;
        }
    }

    private static RequestContext context(ClassInfo info) {
        SdkConfig config = new SdkConfig("app", "session", "pkg", "campaign", "url").addClassInfo(info);
        TrackerManager manager = new TrackerManager(RuntimeEnvironment.getApplication(), config, new CacheStore(), new RequestQueue(),
                new Settings("device", "token", true, false, new JSONObject()));
        return new RequestContext(manager, new RequestQueue(), new Settings("device", "token", true, false, new JSONObject()),
                new MethodFinder(info, null), ObjectBridge.getInstance());
    }

    @Test
    public void listMapAndFilterRunTheHandedInCallback() {
        RequestContext context = context(new ClassInfo("def", null, "url", false));
        EventListener twice = (args, ctx, list) -> new EventInstance((Integer) list.get(0) * 2);
        EventListener even = (args, ctx, list) -> new EventInstance((Integer) list.get(0) % 2 == 0);
        List numbers = Arrays.asList(1, 2, 3, 4);
        assertEquals(Arrays.asList(2, 4, 6, 8), new ListMapper().map(context, new ArrayList(Arrays.asList(numbers, twice))));
        assertEquals(Arrays.asList(2, 4), new ListMapper().filter(context, new ArrayList(Arrays.asList(numbers, even))));
    }

    @Test
    public void jsonMergeIsDeepAndCopyIsIndependent() throws Exception {
        JSONObject target = new JSONObject("{\"a\":{\"x\":1},\"b\":1}");
        JsonFunctions.mergeJson(Arrays.asList(target, new JSONObject("{\"a\":{\"y\":2},\"c\":3}")));
        assertEquals("{\"a\":{\"x\":1,\"y\":2},\"b\":1,\"c\":3}", target.toString());
        JSONObject copy = JsonFunctions.copyJson(Arrays.asList(target));
        copy.getJSONObject("a").put("x", 9);
        assertEquals(1, target.getJSONObject("a").getInt("x"));
    }

    @Test
    public void methodLookupFindsTheMethodOfASampleClass() throws Exception {
        java.lang.reflect.Method method = ReflectionFunctions.getMethod(Arrays.asList(Sample.class, new MethodFilter()));
        assertEquals("twice", method.getName());
        assertEquals(Arrays.asList(method), ReflectionFunctions.getMethods(Arrays.asList(new Sample(), new MethodFilter())));
    }

    @Test
    public void regexMatchesAndGzipBase64Detection() throws Exception {
        assertEquals(Arrays.asList("12", "345"), StringUtils.findMatches("a12b345", "[0-9]+"));
        assertEquals(Arrays.asList("b"), StringUtils.findMatches("a=b", "=(\\w)"));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (GZIPOutputStream gzip = new GZIPOutputStream(bytes)) {
            gzip.write("hello".getBytes("UTF-8"));
        }
        context(new ClassInfo("def", null, "url", false));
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
        VideoViews.setTouchCallback(view, (host, v, e) -> calls.add("callback"));
        MotionEvent event = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 2, 0);
        view.dispatchTouchEvent(event);
        assertEquals(Arrays.asList("callback", "original"), calls);
    }

    @Test
    public void asyncDataStoreKeepsValuesInSharedPreferences() {
        AsyncDataStore store = new AsyncDataStore(RuntimeEnvironment.getApplication(), "brand", "model");
        store.put("key", "7");
        assertEquals("7", new AsyncDataStore(RuntimeEnvironment.getApplication(), "brand", "model").getString("key"));
        assertEquals(7, store.getInt("key"));
        assertNotNull(store.getMap("k", 5).get("key"));
    }
}
