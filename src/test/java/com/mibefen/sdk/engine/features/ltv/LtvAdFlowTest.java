/*
 * Tests LtvAdFlow, which follows one ad's lifecycle events on an EventBus and saves a single LtvAd
 * row to LtvAdStore. Each test first initializes MibeFen. The post helper waits for the bus's
 * completion callback, so each event has been handled before the next one is sent. The callback
 * given to create marks the flow's end, which ON_AD_CLOSED reaches whether or not params ever
 * arrived. The last test checks the bus itself: every subscriber gets the data before the
 * completion callback runs.
 */
package com.mibefen.sdk.engine.features.ltv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.mibefen.sdk.configuration.AHSdkConfiguration;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.MibeFen;
import com.mibefen.sdk.engine.adformat.AdFormat;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import p.haeg.adapters.AdEventType;
import p.haeg.adapters.CoroutineScopeHolder;
import p.haeg.adapters.EventBus;
import p.haeg.adapters.LtvAdStore;
import p.haeg.adapters.Params;

@RunWith(RobolectricTestRunner.class)
public class LtvAdFlowTest {

    /**
     * The bus runs on the scope from CoroutineScopeHolder, so delivery happens off the calling
     * thread and the tests wait on latches.
     */
    private final EventBus bus = new EventBus(CoroutineScopeHolder.INSTANCE.scope());

    @Before
    public void setUp() {
        MibeFen.initialize(RuntimeEnvironment.getApplication(), new AHSdkConfiguration(), null);
    }

    /**
     * Posts one event and blocks for up to five seconds until the bus's completion callback runs.
     * A wait that runs out fails the test.
     */
    private void post(AdEventType event, Object data) throws InterruptedException {
        CountDownLatch delivered = new CountDownLatch(1);
        bus.postWithCallback(event, data, () -> { delivered.countDown(); return Unit.INSTANCE; });
        assertTrue(delivered.await(5, TimeUnit.SECONDS));
    }

    @Test
    public void flowSavesOneRowOnceTheImpressionIdIsSet() throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        LtvAdFlow flow = new LtvAdFlow(AdFormat.INTERSTITIAL);
        flow.create(() -> { done.countDown(); return Unit.INSTANCE; });
        // create registers the finish callback, and subscribeAll then hands the bus every event
        // handler the flow lists.
        bus.subscribeAll(flow.getEventsData());

        post(AdEventType.ON_AD_LOADED, null);
        post(AdEventType.ON_AD_DISPLAYED, null);
        // Load and display alone write no row: nothing is saved before ON_PARAMS_READY supplies
        // the impression id.
        assertEquals(0, LtvAdStore.INSTANCE.loadAll().size());

        UUID impression = UUID.randomUUID();
        post(AdEventType.ON_PARAMS_READY, new Params(impression, "creative-7", AdFormat.INTERSTITIAL,
                AdSdk.IRONSOURCE, AdSdk.AMAZON, null));
        // The revenue and precision stored in the row are read from this JSON's "revenue" and
        // "precision" keys.
        post(AdEventType.ON_REVENUE_EXTRACTED, new JSONObject().put("revenue", 0.25).put("precision", "exact"));
        post(AdEventType.ON_AD_CLICKED, null);
        post(AdEventType.ON_AD_CLOSED, null);
        assertTrue(done.await(5, TimeUnit.SECONDS));

        // One close gives one row. The row carries the params' impression and creative ids and the
        // id of each AdSdk value, IRONSOURCE as mediation and AMAZON as ad network. It also holds
        // the revenue, one click and timestamps ordered loaded ≤ display ≤ close.
        List<LtvAd> rows = LtvAdStore.INSTANCE.loadAll();
        assertEquals(1, rows.size());
        LtvAd row = rows.get(0);
        assertEquals(impression.toString(), row.getImp_id());
        assertEquals("creative-7", row.getCreative_id());
        assertEquals(AdFormat.INTERSTITIAL.getId(), row.getPadf());
        assertEquals(AdSdk.IRONSOURCE.getId(), row.getMediation());
        assertEquals(AdSdk.AMAZON.getId(), row.getAd_network());
        assertEquals("9.10.0", row.getAd_network_ver());
        assertEquals(0.25, row.getRevenue(), 0.0);
        assertEquals("exact", row.getPrecision());
        assertEquals(1, row.getAd_clicks());
        assertTrue(row.getAd_loaded_ts() > 0 && row.getAd_loaded_ts() <= row.getAd_display_ts()
                && row.getAd_display_ts() <= row.getAd_close_ts());

        // The row read back converts to the same row again.
        LtvAdStore.INSTANCE.save(row);
        // Saving the row that was read back leaves a single stored row equal to it, so saving an
        // equal row adds no second one.
        assertEquals(Collections.singletonList(row), LtvAdStore.INSTANCE.loadAll());
    }

    @Test
    public void flowClosedBeforeTheImpressionIdIsSetStillFinishes() throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        LtvAdFlow flow = new LtvAdFlow(AdFormat.INTERSTITIAL);
        flow.create(() -> { done.countDown(); return Unit.INSTANCE; });
        bus.subscribeAll(flow.getEventsData());
        // A close with no params at all still calls the finish callback.
        post(AdEventType.ON_AD_CLOSED, null);
        assertTrue(done.await(5, TimeUnit.SECONDS));
    }

    @Test
    public void busDeliversToEverySubscriberBeforeOnComplete() throws Exception {
        StringBuffer seen = new StringBuffer();
        // Both subscribers to the same event type get the data in no fixed order, so either order
        // is accepted, but the completion callback comes after both.
        bus.subscribe(AdEventType.ON_AD_CLICKED, (Object data) -> { seen.append("a" + data); return Unit.INSTANCE; });
        bus.subscribe(AdEventType.ON_AD_CLICKED, (Object data) -> { seen.append("b" + data); return Unit.INSTANCE; });
        CountDownLatch completed = new CountDownLatch(1);
        bus.postWithCallback(AdEventType.ON_AD_CLICKED, 1, () -> {
            seen.append("|done");
            completed.countDown();
            return Unit.INSTANCE;
        });
        assertTrue(completed.await(5, TimeUnit.SECONDS));
        String result = seen.toString();
        assertTrue(result, result.equals("a1b1|done") || result.equals("b1a1|done"));
    }
}
