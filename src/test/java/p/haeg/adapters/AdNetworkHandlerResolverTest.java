/*
 * Tests AdNetworkHandlerResolver. It takes AdNetworkParams (mediator, format, adapter class name,
 * mediator ad object) and returns the AdNetworkHandler for the network behind the adapter. When it
 * cannot, it returns null and logs the reason under the MibeFen tag. The handler digs the
 * network's own object out of nested fields of the mediator object, which the Holder classes nest
 * level by level. The AdMarkupData tests cover markup JSON, Base64 text and gzip-compressed ad
 * units, and what each yields for creative id, template, render type and data keys.
 */
package p.haeg.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.amazon.aps.ads.Aps;
import com.google.ads.mediation.applovin.AppLovinMediationAdapter;
import com.ironsource.mediationsdk.AbstractAdapter;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.interstitialvideo.out.MBBidInterstitialVideoHandler;
import com.mbridge.msdk.interstitialvideo.out.MBInterstitialVideoHandler;
import com.mibefen.sdk.configuration.AHSdkConfiguration;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.MibeFen;
import com.mibefen.sdk.engine.adformat.AdFormat;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Collections;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

import kotlin.collections.MapsKt;

@RunWith(RobolectricTestRunner.class)
public class AdNetworkHandlerResolverTest {

    /**
     * The fully qualified name of Google's AppLovin mediation adapter, which the resolver maps to
     * AppLovin handlers by format.
     */
    private static final String APPLOVIN_ADAPTER = "com.google.ads.mediation.applovin.AppLovinMediationAdapter";

    /** Stand-in mediator objects that hold the network's object a few fields down. */
    static class Holder {
        final Object inner;
        Holder(Object inner) { this.inner = inner; }
    }

    static class AppLovinListenerHolder {
        /**
         * A map from zone to listener; the AppLovin handler under LevelPlay returns the listener
         * held here as its ad object.
         */
        final Map<String, Object> mZoneIdToAppLovinInterstitialListener;
        AppLovinListenerHolder(Object listener) { mZoneIdToAppLovinInterstitialListener = Collections.singletonMap("zone", listener); }
    }

    static class MintegralAdapter extends AbstractAdapter {
        /**
         * The Mintegral handler under LevelPlay returns the handler stored in this map as its ad
         * object.
         */
        final Map<String, Object> mInterstitialPlacementIdToHandler;
        MintegralAdapter(Object handler) { mInterstitialPlacementIdToHandler = Collections.singletonMap("p1", handler); }
    }

    /** A MAX ad, which gives the bid that Prebid's adapter kept through getAdValue. */
    static class MaxAdWithPrebidBid {
        public String getAdValue(String key) {
            // For the Prebid key this returns a bid JSON whose crid gives the creative id and
            // whose adm markup gives MRAID rendering. Any other key gives null.
            return "PrebidMaxMediationAdapterExtraResponseId".equals(key) ? "{\"crid\":\"cr-9\",\"adm\":\"<div>ad</div>\"}" : null;
        }
    }

    @Before
    public void setUp() {
        // Clearing the log after initialization keeps reasons logged earlier from satisfying
        // reported.
        MibeFen.initialize(RuntimeEnvironment.getApplication(), new AHSdkConfiguration(), null);
        ShadowLog.clear();
    }

    @After
    public void tearDown() {
        // Resets the configuration to null, so a network one test disables is enabled again for
        // the next.
        SdkSettings.INSTANCE.setConfiguration(null);
    }

    /**
     * Every call uses the same strings "unit-1" and "p1" in MediatorExtraData; only the mediator,
     * format, adapter name and ad object vary.
     */
    private static AdNetworkParams params(AdSdk mediator, AdFormat format, String adapter, Object ad) {
        return new AdNetworkParams(new MediatorExtraData(mediator, format, "unit-1", "p1"), adapter, ad);
    }

    /**
     * True when any log line under the MibeFen tag contains the reason.
     */
    private static boolean reported(String reason) {
        return ShadowLog.getLogsForTag("MibeFen").stream().anyMatch(item -> item.msg.contains(reason));
    }

    @Test
    public void adapterNamesTheNetworkWhoseHandlerServesTheFormat() {
        // Google's adapter sits two Holders deep. The resolver still finds it and names AppLovin
        // as the network, although the mediator is AdMob.
        Object ad = new Holder(new Holder(new AppLovinMediationAdapter()));
        AdNetworkHandler handler = AdNetworkHandlerResolver.INSTANCE.resolveHandler(
                params(AdSdk.ADMOB, AdFormat.INTERSTITIAL, APPLOVIN_ADAPTER, ad));
        assertTrue(handler instanceof ApplovinInterstitialHandler);
        assertEquals(AdSdk.APPLOVIN, handler.getData().getMediatorExtraData().getAdNetworkSdk());
        // The AppLovin object inside Google's mediation adapter.
        assertTrue(handler.getAdObject() instanceof AppLovinMediationAdapter);

        // The same adapter with BANNER gives the banner handler, so the format chooses the handler
        // class.
        assertTrue(AdNetworkHandlerResolver.INSTANCE.resolveHandler(
                params(AdSdk.ADMOB, AdFormat.BANNER, APPLOVIN_ADAPTER, ad)) instanceof AppLovinBannerHandler);
    }

    @Test
    public void unsupportedFormatOrDisabledNetworkGetsNoHandlerAndAReport() {
        // Three cases give null: the UNKNOWN format, a network set to false in SdkConfiguration,
        // and an adapter name the resolver does not know. Each case logs its own reason.
        assertNull(AdNetworkHandlerResolver.INSTANCE.resolveHandler(
                params(AdSdk.ADMOB, AdFormat.UNKNOWN, APPLOVIN_ADAPTER, new Object())));
        assertTrue(reported("UNSUPPORTED_ADFORMAT"));

        // The map entry APPLOVIN to false turns that network off for the resolver until tearDown
        // clears the configuration.
        SdkSettings.INSTANCE.setConfiguration(new SdkConfiguration(
                MapsKt.mapOf(new kotlin.Pair<>(AdSdk.APPLOVIN, false)), null, null));
        assertNull(AdNetworkHandlerResolver.INSTANCE.resolveHandler(
                params(AdSdk.ADMOB, AdFormat.INTERSTITIAL, APPLOVIN_ADAPTER, new Object())));
        assertTrue(reported("PUBLISHER_ADNETWORK_IGNORE"));

        assertNull(AdNetworkHandlerResolver.INSTANCE.resolveHandler(
                params(AdSdk.ADMOB, AdFormat.INTERSTITIAL, "com.example.UnknownAdapter", new Object())));
        assertTrue(reported("UNSUPPORTED_ADAPTER"));
    }

    @Test
    public void findersReachTheObjectInsideLevelPlayMediatorObjects() {
        Object listener = new Object();
        // Built directly, the AppLovin handler under LevelPlay reaches the listener through the
        // Holder and then the zone map.
        ApplovinInterstitialHandler appLovin = new ApplovinInterstitialHandler(
                params(AdSdk.IRONSOURCE, AdFormat.INTERSTITIAL, "AppLovinAdapter", new Holder(new AppLovinListenerHolder(listener))));
        assertSame(listener, appLovin.getAdObject());

        MBBidInterstitialVideoHandler mintegral = new MBBidInterstitialVideoHandler();
        // The Mintegral handler is found three objects deep here: two Holders, then the adapter's
        // placement map.
        AdNetworkHandler handler = AdNetworkHandlerResolver.INSTANCE.resolveHandler(params(AdSdk.IRONSOURCE,
                AdFormat.INTERSTITIAL, "MintegralAdapter", new Holder(new Holder(new MintegralAdapter(mintegral)))));
        assertTrue(handler instanceof MintegralInterstitialHandler);
        assertSame(mintegral, handler.getAdObject());
    }

    @Test
    public void adapterNamingItsMediatorResolvesToTheOtherNetwork() {
        // For Prebid's adapter under MAX the network becomes PREBID, and the markup data comes
        // from the bid that MaxAdWithPrebidBid returns.
        AdNetworkHandler handler = AdNetworkHandlerResolver.INSTANCE.resolveHandler(params(AdSdk.MAX,
                AdFormat.INTERSTITIAL, "com.applovin.mediation.adapters.PrebidMaxMediationAdapter", new MaxAdWithPrebidBid()));
        assertEquals(AdSdk.PREBID, handler.getData().getMediatorExtraData().getAdNetworkSdk());
        assertEquals("cr-9", handler.getData().getMarkupData().getCreativeId());
        assertEquals(MarkupRenderType.MRAID, handler.getData().getMarkupData().getRenderType());
    }

    @Test
    public void mintegralFindersWorkWithNoConfigurationLoaded() {
        // With no SdkConfiguration set, the finders still work. Under MAX the video handler is
        // reached through two Holders. Under LevelPlay a CampaignEx passed directly is taken as
        // the ad object itself.
        MBInterstitialVideoHandler video = new MBInterstitialVideoHandler();
        assertSame(video, AdNetworkHandlerResolver.INSTANCE.resolveHandler(params(AdSdk.MAX, AdFormat.INTERSTITIAL,
                "com.applovin.mediation.adapters.MintegralMediationAdapter", new Holder(new Holder(video)))).getAdObject());
        CampaignEx campaign = new CampaignEx();
        assertSame(campaign, AdNetworkHandlerResolver.INSTANCE.resolveHandler(params(AdSdk.IRONSOURCE, AdFormat.INTERSTITIAL,
                "MintegralAdapter", campaign)).getAdObject());
    }

    @Test
    public void markupFallsBackToItsSecondKeys() throws Exception {
        AdMarkupData mraid = new AdMarkupData(AdFormat.BANNER);
        // With no vm_url key, the Base64 text under adMarkup is decoded and returned as the vm
        // url.
        mraid.parseAdMarkup(new JSONObject().put("adMarkup",
                Base64.getEncoder().encodeToString("<div>ad</div>".getBytes(StandardCharsets.UTF_8))));
        assertEquals("<div>ad</div>", mraid.getVmUrl());

        AdMarkupData video = new AdMarkupData(AdFormat.REWARDED);
        // The icon key ends up in the data under iconUrl.
        video.parseAdMarkup(new JSONObject().put("videoUrl", "https://example.com/v.mp4").put("icon", "https://example.com/i.png"));
        assertEquals("https://example.com/i.png", video.getData().getString("iconUrl"));
    }

    @Test
    public void markupGivesCreativeIdTemplateAndRenderType() throws Exception {
        JSONObject markup = new JSONObject().put("creative_id", "cr-42").put("template_type", "native")
                .put("template_settings", new JSONObject().put("normal_replacements",
                        new JSONObject().put("APP_NAME", "Game").put("CTA_BUTTON_URL", "https://example.com/land")));
        // The markup sits at ads[0].ad_markup of the ad unit. The ad unit is gzip-compressed and
        // Base64-encoded into the adunit field of the ad object's JSON, which parseAdView unpacks.
        String adunit = new JSONObject().put("ads", new org.json.JSONArray().put(new JSONObject().put("ad_markup", markup))).toString();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (GZIPOutputStream gzip = new GZIPOutputStream(bytes)) {
            gzip.write(adunit.getBytes(StandardCharsets.UTF_8));
        }
        String adObject = new JSONObject().put("adunit", Base64.getEncoder().encodeToString(bytes.toByteArray())).toString();

        AdMarkupData data = new AdMarkupData(AdFormat.INTERSTITIAL);
        // parseAdView takes the ad object's JSON string behind a WeakReference. Here creative_id
        // gives the creative id, and template_type "native" with normal_replacements gives NORMAL
        // with JSON rendering. CTA_BUTTON_URL becomes landingPage.
        data.parseAdView(new WeakReference<>(adObject));
        assertEquals("cr-42", data.getCreativeId());
        assertEquals(AdTemplateType.NORMAL, data.getTemplateType());
        assertEquals(MarkupRenderType.JSON, data.getRenderType());
        assertEquals("https://example.com/land", data.getData().getString("landingPage"));

        AdMarkupData video = new AdMarkupData(AdFormat.REWARDED);
        // A videoUrl makes the template VIDEO, still rendered as JSON.
        video.parseAdMarkup(new JSONObject().put("creative_id", "cr-7").put("videoUrl", "https://example.com/v.mp4"));
        assertEquals(AdTemplateType.VIDEO, video.getTemplateType());
        assertEquals(MarkupRenderType.JSON, video.getRenderType());

        AdMarkupData mraid = new AdMarkupData(AdFormat.BANNER);
        // A vm_url gives MRAID rendering and is returned unchanged.
        mraid.parseAdMarkup(new JSONObject().put("vm_url", "https://example.com/ad.html"));
        assertEquals(MarkupRenderType.MRAID, mraid.getRenderType());
        assertEquals("https://example.com/ad.html", mraid.getVmUrl());
    }

    @Test
    public void amazonVersionComesFromTheSdkVersionString() {
        // Aps.sdkVersion is a static field, so finally restores it for later tests.
        String original = Aps.sdkVersion;
        try {
            Aps.sdkVersion = "aps-android-9.8.7-release";
            // The version is the dotted number inside the string, so "aps-android-9.8.7-release"
            // gives "9.8.7". A null string gives "0.0.0", and the adapter still reports itself
            // available.
            assertEquals("9.8.7", new AmazonAdapter().getVersion());
            Aps.sdkVersion = null;
            assertEquals("0.0.0", new AmazonAdapter().getVersion());
            assertTrue(new AmazonAdapter().isAvailable());
        } finally {
            Aps.sdkVersion = original;
        }
    }
}
