/*
 * Drives three parts of the mediation SDK from a Robolectric test after MibeFen.initialize. It
 * sets a publisher LevelPlay interstitial listener on AndroidBridge and has AHLevelPlayPlugin
 * watch the interstitial. It then calls whatever listener IronSource now holds, as the mediation
 * SDK would, and prints the plugin's state before and after the show. Next it posts six ad events
 * one at a time on an EventBus that an LtvAdFlow subscribes to, waits for the flow's completion
 * callback and prints the rows that LtvAdStore loads. Last, it resolves the handler for an
 * AdMob-mediated interstitial and prints its name.
 */
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener;
import com.ironsource.unity.androidbridge.AndroidBridge;
import com.mibefen.sdk.configuration.AHSdkConfiguration;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.MibeFen;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.mibefen.sdk.engine.features.ltv.LtvAdFlow;
import com.mibefen.unity.mediation.ironsource.AHLevelPlayPlugin;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import p.haeg.adapters.AdEventType;
import p.haeg.adapters.AdNetworkHandler;
import p.haeg.adapters.AdNetworkHandlerResolver;
import p.haeg.adapters.AdNetworkParams;
import p.haeg.adapters.CoroutineScopeHolder;
import p.haeg.adapters.EventBus;
import p.haeg.adapters.LtvAdStore;
import p.haeg.adapters.MediatorExtraData;
import p.haeg.adapters.Params;

/**
 * Part C as its callers use it: a Unity script watches the LevelPlay interstitial through the
 * plugin, the app's ad events become an LTV record in SQLite, and a mediated ad gets its handler.
 */
@RunWith(RobolectricTestRunner.class)
public class PartCExample {

    /** The publisher's listener on the Unity side. */
    static class PublisherListener implements LevelPlayInterstitialListener {
        /**
         * Each callback only prints, so the output shows which LevelPlay calls reach the
         * publisher's listener.
         */
        public void onAdReady(AdInfo adInfo) { System.out.println("  publisher listener: onAdReady"); }
        public void onAdLoadFailed(IronSourceError error) { System.out.println("  publisher listener: onAdLoadFailed"); }
        public void onAdOpened(AdInfo adInfo) { System.out.println("  publisher listener: onAdOpened"); }
        public void onAdShowSucceeded(AdInfo adInfo) { System.out.println("  publisher listener: onAdShowSucceeded"); }
        public void onAdShowFailed(IronSourceError error, AdInfo adInfo) { System.out.println("  publisher listener: onAdShowFailed"); }
        public void onAdClicked(AdInfo adInfo) { System.out.println("  publisher listener: onAdClicked"); }
        public void onAdClosed(AdInfo adInfo) { System.out.println("  publisher listener: onAdClosed"); }
    }

    @Test
    public void run() throws Exception {
        MibeFen.initialize(RuntimeEnvironment.getApplication(), new AHSdkConfiguration(),
                () -> System.out.println("MibeFen initialized"));

        // The Unity script's part.
        PublisherListener publisher = new PublisherListener();
        // Set before watching, so the reference checks below can tell the publisher's listener
        // apart from one the plugin installs.
        AndroidBridge.getInstance().setLevelPlayInterstitialListener(publisher);
        AHLevelPlayPlugin plugin = new AHLevelPlayPlugin();
        plugin.watchInterstitial("interstitial");
        // Compared by reference: equal means watching left the publisher's listener in place.
        LevelPlayInterstitialListener installed = IronSource.getLevelPlayInterstitialListener();
        System.out.println("watching: LevelPlay now calls " + (installed == publisher ? "the publisher's listener" : "MibeFen's listener"));
        System.out.println("the mediation SDK loads the ad:");
        // Called directly with empty AdInfo objects in load, open, show-succeeded and close order,
        // as the mediation SDK would call them.
        installed.onAdReady(new AdInfo());
        System.out.println("state: " + plugin.getLegacyInterstitialState());
        System.out.println("the mediation SDK shows and closes the ad:");
        installed.onAdOpened(new AdInfo());
        installed.onAdShowSucceeded(new AdInfo());
        installed.onAdClosed(new AdInfo());
        System.out.println("state: " + plugin.getLegacyInterstitialState());
        // Uses the same "interstitial" name that was passed to watchInterstitial, then checks by
        // reference that the publisher's listener is back.
        plugin.unwatch(AdFormat.INTERSTITIAL, "interstitial");
        System.out.println("unwatched: LevelPlay calls the publisher's listener again: "
                + (IronSource.getLevelPlayInterstitialListener() == publisher));

        // The app's part: one ad's events become an LTV record.
        EventBus bus = new EventBus(CoroutineScopeHolder.INSTANCE.scope());
        CountDownLatch done = new CountDownLatch(1);
        LtvAdFlow flow = new LtvAdFlow(AdFormat.INTERSTITIAL);
        // The completion callback counts down done, which is awaited only after all six events are
        // posted.
        flow.create(() -> { done.countDown(); return Unit.INSTANCE; });
        // Subscribed before any post, so the flow sees every event below.
        bus.subscribeAll(flow.getEventsData());
        // Each row pairs an event type with its payload, or null where the event has none.
        Object[][] events = {
                {AdEventType.ON_AD_LOADED, null},
                {AdEventType.ON_PARAMS_READY, new Params(UUID.randomUUID(), "creative-1", AdFormat.INTERSTITIAL, AdSdk.IRONSOURCE, AdSdk.AMAZON, null)},
                {AdEventType.ON_AD_DISPLAYED, null},
                {AdEventType.ON_REVENUE_EXTRACTED, new JSONObject().put("revenue", 0.012).put("precision", "exact")},
                {AdEventType.ON_AD_CLICKED, null},
                {AdEventType.ON_AD_CLOSED, null},
        };
        for (Object[] event : events) {
            CountDownLatch delivered = new CountDownLatch(1);
            // Each post waits for its delivery callback, which keeps the events in order; await
            // gives up after 5 seconds, its result goes unchecked and the loop moves on.
            bus.postWithCallback((AdEventType) event[0], event[1], () -> { delivered.countDown(); return Unit.INSTANCE; });
            delivered.await(5, TimeUnit.SECONDS);
            System.out.println("posted " + event[0]);
        }
        // This await is unchecked too, so after 5 seconds the rows are loaded whether or not the
        // flow finished.
        done.await(5, TimeUnit.SECONDS);
        System.out.println("saved LTV rows: " + LtvAdStore.INSTANCE.loadAll());

        // One handler resolution: an AdMob-mediated interstitial served through Google's AppLovin adapter.
        AdNetworkParams params = new AdNetworkParams(new MediatorExtraData(AdSdk.ADMOB, AdFormat.INTERSTITIAL, "ca-unit", null),
                "com.google.ads.mediation.applovin.AppLovinMediationAdapter", new Object());
        // The resolver gets the AdMob mediator, the interstitial format, an adapter class name and
        // a plain Object as the ad; the handler's simple class name is printed.
        AdNetworkHandler handler = AdNetworkHandlerResolver.INSTANCE.resolveHandler(params);
        System.out.println("resolved ad network " + params.getMediatorExtraData().getAdNetworkSdk()
                + ", handler " + handler.getClass().getSimpleName());
    }
}
