/*
 * Tests drive the CustomMediationAdapter that MibeFen hands out, through initialization, ad
 * analysis, display callbacks and removal. They check the AdStateResult kept for each ad object
 * and format. A listener handed in through analyzeAd, verifyAd or onDisplayAd hears that ad's
 * state changes. The second test shows this holds even when the listener is added before the ad is
 * analyzed.
 */
package com.mibefen.sdk.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.mibefen.sdk.configuration.AHSdkConfiguration;
import com.mibefen.sdk.engine.AdResult;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.AdStateResult;
import com.mibefen.sdk.engine.MibeFen;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.mibefen.sdk.engine.mediators.AdAnalysisParameters;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MibeFenMediationAdapterTest {

    @Test
    public void adapterCallsDriveTheAdStateAndItsListener() {
        CustomMediationAdapter adapter = MibeFen.getCustomMediationAdapter();
        List<String> initialized = new ArrayList<>();
        // initializeSDK runs its completion callback once, before it returns, and leaves the
        // adapter ready.
        adapter.initializeSDK(RuntimeEnvironment.getApplication(), new AHSdkConfiguration(), () -> initialized.add("done"));
        assertTrue(adapter.isMibeFenReady());
        assertEquals(List.of("done"), initialized);

        Object ad = new Object();
        List<AdStateResult> results = new ArrayList<>();
        adapter.analyzeAd(new AdAnalysisParameters(AdSdk.MAX, "unit", AdFormat.REWARDED, ad, null),
                (AdResult result) -> results.add(result.getAdStateResult()));
        assertEquals(AdStateResult.LOADED, adapter.getAdState(AdFormat.REWARDED, ad));
        adapter.onAdDisplayed(ad, AdFormat.REWARDED);
        // A click adds no state of its own: the listener hears only LOADED, DISPLAYED and CLOSED.
        adapter.onAdClicked(ad, AdFormat.REWARDED);
        adapter.onAdClosed(ad, AdFormat.REWARDED);
        assertEquals(List.of(AdStateResult.LOADED, AdStateResult.DISPLAYED, AdStateResult.CLOSED), results);

        // After removeAd the state falls back to UNKNOWN, and verifyAd on the removed ad answers
        // DO_NOT_WAIT.
        adapter.removeAd(ad, AdFormat.REWARDED);
        assertEquals(AdStateResult.UNKNOWN, adapter.getAdState(AdFormat.REWARDED, ad));
        assertEquals(VerificationStatus.DO_NOT_WAIT, adapter.verifyAd(ad, AdFormat.REWARDED, null, 1, null,
                null, null, null, null, result -> { }));
    }

    @Test
    public void everyListenerHandedInForAnAdHearsItsStates() {
        CustomMediationAdapter adapter = MibeFen.getCustomMediationAdapter();
        Object analyzedFirst = new Object();
        Object displayedFirst = new Object();
        List<AdStateResult> analyzed = new ArrayList<>();
        List<AdStateResult> verified = new ArrayList<>();
        List<AdStateResult> displayed = new ArrayList<>();
        adapter.analyzeAd(new AdAnalysisParameters(AdSdk.MAX, "unit", AdFormat.INTERSTITIAL, analyzedFirst, null),
                (AdResult result) -> analyzed.add(result.getAdStateResult()));
        // Added after the ad is already loaded, the verifyAd listener hears only the later
        // DISPLAYED and CLOSED.
        adapter.verifyAd(analyzedFirst, AdFormat.INTERSTITIAL, null, 1, null, null, null, null, null,
                result -> verified.add(result.getAdStateResult()));
        // Added before the ad is analyzed, the onDisplayAd listener still hears LOADED once
        // analyzeAd runs, then DISPLAYED and CLOSED.
        adapter.onDisplayAd(displayedFirst, AdFormat.INTERSTITIAL, null, 1, null, null, null, null, null,
                result -> displayed.add(result.getAdStateResult()));
        adapter.analyzeAd(new AdAnalysisParameters(AdSdk.MAX, "unit", AdFormat.INTERSTITIAL, displayedFirst, null), result -> { });
        for (Object ad : List.of(analyzedFirst, displayedFirst)) {
            adapter.onAdDisplayed(ad, AdFormat.INTERSTITIAL);
            adapter.onAdClosed(ad, AdFormat.INTERSTITIAL);
        }
        assertEquals(List.of(AdStateResult.LOADED, AdStateResult.DISPLAYED, AdStateResult.CLOSED), analyzed);
        assertEquals(List.of(AdStateResult.DISPLAYED, AdStateResult.CLOSED), verified);
        assertEquals(List.of(AdStateResult.LOADED, AdStateResult.DISPLAYED, AdStateResult.CLOSED), displayed);
    }
}
