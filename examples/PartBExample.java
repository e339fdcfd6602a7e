/*
 * Exercises the ad-quality bridge classes from a Robolectric test and prints what each step gives
 * back. It builds an SdkConfig whose one ClassInfo maps the script function "event" to a printing
 * listener, then starts a TrackerManager with it and dispatches "event". Next it registers a
 * set-up activity with ActivityTracker and ViewTouchTracker, merges JSON and runs a regex. It
 * sends touches to a view and to the activity's decor view, then queues an AdItem through
 * ConfigFetcher. The main looper is idled after each touch and at the end, so callbacks posted
 * there run before the test ends.
 */
import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.ironsource.adqualitysdk.sdk.bridge.ActivityTracker;
import com.ironsource.adqualitysdk.sdk.bridge.AdQualityJsFunctions;
import com.ironsource.adqualitysdk.sdk.bridge.AdItem;
import com.ironsource.adqualitysdk.sdk.bridge.AsyncDataStore;
import com.ironsource.adqualitysdk.sdk.bridge.CacheStore;
import com.ironsource.adqualitysdk.sdk.bridge.ClassInfo;
import com.ironsource.adqualitysdk.sdk.bridge.ConfigFetcher;
import com.ironsource.adqualitysdk.sdk.bridge.EventInstance;
import com.ironsource.adqualitysdk.sdk.bridge.EventListener;
import com.ironsource.adqualitysdk.sdk.bridge.JsonFunctions;
import com.ironsource.adqualitysdk.sdk.bridge.RequestQueue;
import com.ironsource.adqualitysdk.sdk.bridge.SdkConfig;
import com.ironsource.adqualitysdk.sdk.bridge.Settings;
import com.ironsource.adqualitysdk.sdk.bridge.StringUtils;
import com.ironsource.adqualitysdk.sdk.bridge.TrackerManager;
import com.ironsource.adqualitysdk.sdk.bridge.VideoViews;
import com.ironsource.adqualitysdk.sdk.bridge.ViewTouchTracker;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

// The bridge's caller: the engine's caller starts TrackerManager with a definition, the app's activity
// gets the hooks, scripts call functions, a view is touched, AdItems are stored and read back.
@RunWith(RobolectricTestRunner.class)
public class PartBExample {
    @Test
    public void run() throws Exception {
        // Prints the argument list it receives and returns EventInstance(true); the dispatch of
        // "event" with ["hello"] below shows whether it is reached.
        EventListener onEvent = (args, context, list) -> {
            System.out.println("script function called with " + list);
            return new EventInstance(true);
        };
        SdkConfig config = new SdkConfig("app", "session-1", "com.example", "campaign", "https://tracker.invalid")
                .addClassInfo(new ClassInfo("definition", null, "script.js", false).putMethod("event", onEvent));
        TrackerManager manager = new TrackerManager(RuntimeEnvironment.getApplication(), config, new CacheStore(), new RequestQueue(),
                new Settings("device", "token", true, false, new JSONObject()));
        // A RuntimeException from start is printed rather than thrown, so the later steps still
        // run.
        try {
            manager.start();
        } catch (RuntimeException e) {
            System.out.println("start: " + e);
        }
        manager.dispatch("event", Arrays.asList("hello"));

        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = controller.get();
        // Registered before the pause and resume below, so those lifecycle calls happen with both
        // trackers registered.
        ActivityTracker.getInstance().register(activity.getApplication(), activity);
        ViewTouchTracker.getInstance().register();
        controller.pause().resume();
        System.out.println("current activity: " + ActivityTracker.getInstance().getCurrentActivity());

        // Kept in its own variable because the return value of mergeJson is ignored; printing it
        // shows whether the first object was changed in place.
        JSONObject merged = new JSONObject("{\"a\":1}");
        JsonFunctions.mergeJson(Arrays.asList(merged, new JSONObject("{\"b\":2}")));
        // With java.util.regex find semantics, [0-9]+ picks out 1 and 22 from v1.22.
        System.out.println("merged JSON: " + merged + ", regex matches: " + StringUtils.findMatches("v1.22", "[0-9]+"));

        View view = new View(activity);
        VideoViews.setTouchCallback(view, (host, v, event) -> {
            System.out.println("touch at " + event.getX() + "," + event.getY());
            return true;
        });
        // obtain takes down time, event time, action, x, y and meta state, so this is a press at
        // 3,4; if the callback runs, it prints 3.0,4.0.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 3, 4, 0));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        activity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 7, MotionEvent.ACTION_DOWN, 5, 6, 0));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        System.out.println("last touch on the activity: " + AdQualityJsFunctions.getDeviceInfo());

        ConfigFetcher fetcher = new ConfigFetcher("https://tracker.invalid", "app", new AsyncDataStore(activity, "brand", "model"));
        try {
            // The null second argument and both read-backs sit inside the try, so a
            // RuntimeException from any of them is printed instead of failing the test.
            fetcher.loadItem(new AdItem(new JSONObject("{\"ad\":1}")), null);
            fetcher.fetchCount(count -> System.out.println("stored AdItems: " + count));
            fetcher.fetchList(10, list -> System.out.println("AdItems: " + list));
        } catch (RuntimeException e) {
            System.out.println("AdItem queue: " + e);
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }
}
