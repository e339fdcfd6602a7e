/*
 * Tests how AHLevelPlayPlugin watches LevelPlay interstitials set up through the Unity
 * AndroidBridge. Watching a matching ad unit id puts the plugin's own listener in front of the
 * publisher's. That listener mirrors each callback into the legacy interstitial state and passes
 * it on. unwatch puts the publisher's listener back and resets the state to UNKNOWN.
 */
package com.mibefen.unity.mediation.ironsource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener;
import com.ironsource.unity.androidbridge.AndroidBridge;
import com.mibefen.sdk.engine.AdStateResult;
import com.mibefen.sdk.engine.adformat.AdFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AHLevelPlayPluginTest {

    /** The Unity side's listener; it records the callbacks it gets. */
    static class PublisherListener implements LevelPlayInterstitialListener {
        /**
         * Callback names in order of arrival, compared with what the plugin passed on.
         */
        final List<String> calls = new ArrayList<>();
        public void onAdReady(AdInfo adInfo) { calls.add("ready"); }
        public void onAdLoadFailed(IronSourceError error) { calls.add("loadFailed"); }
        public void onAdOpened(AdInfo adInfo) { calls.add("opened"); }
        public void onAdShowSucceeded(AdInfo adInfo) { calls.add("shown"); }
        public void onAdShowFailed(IronSourceError error, AdInfo adInfo) { calls.add("showFailed"); }
        public void onAdClicked(AdInfo adInfo) { calls.add("clicked"); }
        public void onAdClosed(AdInfo adInfo) { calls.add("closed"); }
    }

    @Test
    public void watchForwardsCallbacksFollowsTheStateAndUnwatchRestoresTheListener() {
        PublisherListener publisher = new PublisherListener();
        // The publisher's listener is set on the Unity bridge first. After watching, the listener
        // installed on IronSource is a different object.
        AndroidBridge.getInstance().setLevelPlayInterstitialListener(publisher);
        AHLevelPlayPlugin plugin = new AHLevelPlayPlugin();

        plugin.watchInterstitial("interstitial");
        LevelPlayInterstitialListener installed = IronSource.getLevelPlayInterstitialListener();
        assertNotSame(publisher, installed);
        // Watching alone leaves the state UNKNOWN until a callback arrives.
        assertEquals(AdStateResult.UNKNOWN, plugin.getLegacyInterstitialState().getAdStateResult());

        installed.onAdReady(new AdInfo());
        assertEquals(AdStateResult.LOADED, plugin.getLegacyInterstitialState().getAdStateResult());
        installed.onAdOpened(new AdInfo());
        // Opening moves the state to DISPLAYED, and the click that follows leaves it there.
        installed.onAdClicked(new AdInfo());
        assertEquals(AdStateResult.DISPLAYED, plugin.getLegacyInterstitialState().getAdStateResult());
        installed.onAdClosed(new AdInfo());
        assertEquals(AdStateResult.CLOSED, plugin.getLegacyInterstitialState().getAdStateResult());
        // Every callback reached the publisher, in order, the click included.
        assertEquals(List.of("ready", "opened", "clicked", "closed"), publisher.calls);

        plugin.unwatch(AdFormat.INTERSTITIAL, "interstitial");
        assertSame(publisher, IronSource.getLevelPlayInterstitialListener());
        assertEquals(AdStateResult.UNKNOWN, plugin.getLegacyInterstitialState().getAdStateResult());
    }

    @Test
    public void otherAdUnitIdsAndRewardedChangeNothing() {
        PublisherListener publisher = new PublisherListener();
        AndroidBridge.getInstance().setLevelPlayInterstitialListener(publisher);
        AHLevelPlayPlugin plugin = new AHLevelPlayPlugin();

        // The id "DefaultInterstitial" installs nothing, unlike "interstitial" in the first test.
        // Watching and unwatching rewarded leaves the interstitial listener and state as they
        // were.
        plugin.watchInterstitial("DefaultInterstitial");
        plugin.watchRewarded("rewarded");
        plugin.unwatch(AdFormat.REWARDED, "rewarded");

        assertSame(publisher, IronSource.getLevelPlayInterstitialListener());
        assertEquals(AdStateResult.UNKNOWN, plugin.getLegacyInterstitialState().getAdStateResult());
    }
}
