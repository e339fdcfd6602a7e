/*
 * Runs the SDK in a Robolectric test against a local backend and prints what that backend
 * received. It first writes dc.json with the backend's init URL as "iep". Then it drives the SDK
 * through three callers in turn: the app calling PrinonixSdk directly, a Unity script through
 * PrinonixSdkUnityBridge, and MAX callbacks through PrinonixMaxHelper. Each caller asks for an ad
 * unit id, then reports one load and one impression for it. Between checks, waitFor pumps the main
 * looper, where the SDK's callbacks are posted.
 */
import ai.prinonix.monetization.AdData;
import ai.prinonix.monetization.AdType;
import ai.prinonix.monetization.PrinonixException;
import ai.prinonix.monetization.PrinonixSdk;
import ai.prinonix.monetization.max.PrinonixMaxHelper;
import ai.prinonix.monetization.unity.PrinonixSdkUnityBridge;

import android.app.Application;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import standin.backend.Backend;

/**
 * Part A as its callers use it: the app inits the SDK, asks for ad unit ids and tracks a load and an
 * impression; a Unity script does the same through the bridge, and the app's MAX callbacks through
 * the helper. The SDK talks to the stand-in backend, named in dc.json.
 */
@RunWith(RobolectricTestRunner.class)
public class PartAExample {

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (Backend backend = new Backend()) {
            File dcJson = new File(app.getExternalFilesDir(null), "prinonix/dc.json");
            // Files.write creates no directories, so the prinonix folder has to exist first; the
            // result of mkdirs is not checked.
            dcJson.getParentFile().mkdirs();
            // Written before the SDK is created and initialised, so dc.json already names the init
            // endpoint when init runs.
            Files.write(dcJson.toPath(), ("{\"iep\": \"" + backend.initUrl() + "\"}").getBytes(StandardCharsets.UTF_8));
            System.out.println("backend: " + backend.initUrl() + " (dc.json's iep)");

            // The app's part.
            PrinonixSdk sdk = PrinonixSdk.getInstance(app);
            // A copy-on-write list lets callbacks add results while waitFor reads the list.
            List<String> initResults = new CopyOnWriteArrayList<>();
            sdk.init(new PrinonixSdk.Config("pub-demo", "", "", "", false), new PrinonixSdk.InitListener() {
                public void onInitCompleted() { initResults.add("completed"); }
                public void onInitFailed(PrinonixException e) { initResults.add("failed: " + e.getReason() + " " + e.getMessage()); }
            });
            // Either callback ends the wait, so get(0) below always finds the one result.
            waitFor(() -> !initResults.isEmpty());
            System.out.println("app: init " + initResults.get(0) + ", isInitialized " + sdk.isInitialized());
            String banner = sdk.getAdUnitId(AdType.BANNER, PrinonixSdk.AD_UNIT_ID_EMPTY, false);
            // The second call passes the first id back in as the current one, and both answers are
            // printed.
            System.out.println("app: banner ad unit " + banner + ", after it " + sdk.getAdUnitId(AdType.BANNER, banner, false));
            sdk.trackAdLoaded(AdType.BANNER, new AdData(System.currentTimeMillis(), banner, 0.12, "network-app", "home"));
            sdk.trackAdImpression(AdType.BANNER, new AdData(System.currentTimeMillis(), banner, 0.12, "network-app", "home"));

            // A Unity script's part, through the bridge.
            List<String> events = new CopyOnWriteArrayList<>();
            // Set before the bridge's init, so the first event the bridge sends is caught.
            PrinonixSdkUnityBridge.setEventCallback((action, argsJson) -> events.add(action + " " + argsJson));
            PrinonixSdkUnityBridge.init(app, "pub-demo", "", "", "", false);
            waitFor(() -> !events.isEmpty());
            System.out.println("unity: event " + events.get(0));
            String interstitial = PrinonixSdkUnityBridge.getAdUnitId(app, "Interstitial", "", false);
            System.out.println("unity: interstitial ad unit " + interstitial
                    + ", for \"native\" \"" + PrinonixSdkUnityBridge.getAdUnitId(app, "native", "", false) + "\"");
            // The type string is lower-case here but capitalised in the getAdUnitId call above;
            // the bridge gets both exactly as written.
            PrinonixSdkUnityBridge.trackAdLoaded(app, "interstitial", interstitial, 0.5, "network-unity", "level-end");
            PrinonixSdkUnityBridge.trackAdImpression(app, "interstitial", interstitial, 0.5, "network-unity", "level-end");

            // The app's MAX callbacks, through the helper.
            PrinonixMaxHelper maxHelper = new PrinonixMaxHelper(app);
            String rewarded = maxHelper.getAdUnitId(AdType.REWARDED);
            System.out.println("max: rewarded ad unit " + rewarded);
            // Returns the id the helper just gave, with fixed revenue, network and placement.
            MaxAd ad = new MaxAd() {
                public MaxAdFormat getFormat() { return MaxAdFormat.REWARDED; }
                public String getAdUnitId() { return rewarded; }
                public double getRevenue() { return 0.8; }
                public String getNetworkName() { return "network-max"; }
                public String getPlacement() { return "shop"; }
            };
            maxHelper.onAdLoaded(ad);
            maxHelper.onAdRevenuePaid(ad);

            // Three of each: the app, the bridge and the helper each report one load and one
            // impression, and the wait needs every one to reach the backend.
            waitFor(() -> backend.received("trackAd").size() == 3 && backend.received("impression").size() == 3);
            for (String endpoint : new String[]{"init", "adUnitRequest", "trackAd", "impression"}) {
                System.out.println("backend received " + backend.received(endpoint).size() + " at " + endpoint);
                for (JSONObject body : backend.received(endpoint)) {
                    // Only bodies with an ad object are detailed; for those, a missing placement
                    // or sdk object makes getJSONObject throw JSONException.
                    if (body.has("ad")) {
                        System.out.println("  " + body.getJSONObject("placement").getString("adType") + " "
                                + body.getJSONObject("ad") + " sdk " + body.getJSONObject("sdk"));
                    }
                }
            }
        }
    }

    /** Runs what the SDK posted to the main thread until [done] holds. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // The deadline is 20 seconds; passing it throws and fails the test.
        long end = System.currentTimeMillis() + 20_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new IllegalStateException("timed out");
            }
            // idleFor runs the main-looper tasks due within 10 ms of Robolectric's clock, and the
            // real sleep gives the SDK's background threads time to post.
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }
}
