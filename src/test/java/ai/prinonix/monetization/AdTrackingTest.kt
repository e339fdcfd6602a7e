/*
 * Checks that ad tracking calls become JSON records posted to the Backend's trackAd and impression
 * endpoints, carrying the client params, consent flags and ad stats the SDK gathered, and that
 * records kept under the store directory are sent and then deleted. Each test cold-starts the SDK
 * with coldStart, waits for init through a RecordingListener, then polls the backend with
 * idleUntil, because sending happens while the main looper runs. The store directory is shared:
 * the SDK writes records there, and the test reads and plants files in it directly.
 */
package ai.prinonix.monetization

import java.io.File
import java.util.UUID
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.backend.Backend

@RunWith(RobolectricTestRunner::class)
class AdTrackingTest {
    private val context = RuntimeEnvironment.getApplication()
    private val backend = Backend()
    /**
     * Impression records sit here as one file per record id. The tests list this directory to see
     * records appear and be removed.
     */
    private val store = File(context.filesDir, "prinonix/store/ad_data/imp")

    @After
    fun stop() = backend.close()

    /**
     * Waits until the listener has seen exactly one event and that event is completed. A failure
     * event never matches, so the wait times out after 20 s instead of passing.
     */
    private fun initAndWait(sdk: PrinonixSdk) {
        val listener = RecordingListener()
        sdk.init(PrinonixSdk.Config("pub-demo"), listener)
        idleUntil { listener.events == listOf("completed") }
    }

    /**
     * Waits for the first body, then single() fails if more than one has arrived by the time it is
     * read. Each call therefore also checks that only one record was sent.
     */
    private fun receivedOne(endpoint: String): JSONObject {
        idleUntil { backend.received(endpoint).isNotEmpty() }
        return backend.received(endpoint).single()
    }

    /**
     * list() gives null while the directory does not exist yet, which orEmpty turns into an empty
     * list.
     */
    private fun storedFiles() = store.list().orEmpty().sorted()

    @Test
    fun loadedAdAndItsImpressionReachTheBackendWithUserParamsAndConsent() {
        val sdk = coldStart(context, backend.initUrl())
        // The null call must leave the earlier params in place, since the record below still
        // carries level 3. coppa true and gdpr false are expected to come out as coppa 1 and gdpr
        // 0.
        sdk.setClientParams(ValueMap.Builder().put("level", 3).build()).setClientParams(null)
            .setCoppa(true).setGdprApplies(false)
        initAndWait(sdk)
        // This request is what makes adUnitRequestCount 1 in both stats sections below.
        sdk.getAdUnitId(AdType.BANNER)
        sdk.trackAdLoaded(AdType.BANNER, AdData(1000, "banner-a", 0.5, "net", "café"))

        val loaded = receivedOne("trackAd")
        val ad = loaded.getJSONObject("ad")
        // The non-ASCII placement must come back unchanged from the backend.
        assertEquals(listOf("banner-a", 0.5, "net", "café"), listOf("adUnitId", "price", "networkName", "networkPlacement").map(ad::get))
        assertEquals("banner", loaded.getJSONObject("placement").getString("adType"))
        assertEquals(3, loaded.getJSONObject("user").getJSONObject("clientParams").getInt("level"))
        // Comparing the whole string also fixes the key order, gdpr before coppa.
        assertEquals("""{"gdpr":0,"coppa":1}""", loaded.getJSONObject("regs").toString())
        for (section in listOf("session", "user")) {
            val stats = loaded.getJSONObject(section).getJSONObject("adStat")
            // Both sections count one unit request and one fill, whose revenue is the loaded price
            // 0.5.
            assertEquals(listOf(1, 1, 0.5), listOf("adUnitRequestCount", "fillCount", "fillRevenue").map(stats::get))
        }

        // The same ad with another price: the record of the load is sent again with the new ad.
        sdk.trackAdImpression(AdType.BANNER, AdData(2000, "banner-a", 0.75, "net", "café"))
        val shown = receivedOne("impression")
        // The impression keeps the load's id, yet carries the impression's price 0.75, not 0.5.
        assertEquals(loaded.getString("id"), shown.getString("id"))
        assertEquals(0.75, shown.getJSONObject("ad").getDouble("price"), 0.0)
        assertEquals(1, shown.getJSONObject("session").getJSONObject("adStat").getInt("impressionCount"))
        // Sending the impression must also delete its stored file.
        idleUntil { storedFiles().isEmpty() }
    }

    @Test
    fun failedLoadQueuedBeforeInitIsSentWithOnlyItsAdUnitAndAnotherAdsImpressionAsItIs() {
        val sdk = coldStart(context, backend.initUrl())
        // Tracked before init, so this failure can only reach the backend once init completes.
        sdk.trackAdLoadFailed(AdType.INTERSTITIAL, "inter-a")
        initAndWait(sdk)

        val failed = receivedOne("trackAd")
        // Only the unit id and the time are sent for a failed load.
        assertEquals(setOf("time", "adUnitId"), failed.getJSONObject("ad").keys().asSequence().toSet())
        assertEquals("inter-a", failed.getJSONObject("ad").getString("adUnitId"))

        sdk.trackAdImpression(AdType.INTERSTITIAL, AdData(adUnitId = "inter-b", networkName = "net"))
        val shown = receivedOne("impression")
        // No load was tracked for inter-b, so its impression gets a fresh id rather than the
        // failed load's.
        assertNotEquals(failed.getString("id"), shown.getString("id"))
        assertEquals("inter-b", shown.getJSONObject("ad").getString("adUnitId"))
    }

    @Test
    fun recordsLeftByAnEarlierRunAreSentAfterInit() {
        // An earlier run, whose init never reached the backend, stored an impression and stopped
        // while sending it.
        val unreachable = Backend().apply { close() }.initUrl()
        coldStart(context, unreachable).apply { init(PrinonixSdk.Config("pub-demo")) }
            .trackAdImpression(AdType.REWARDED, AdData(adUnitId = "rewarded-a"))
        // Written as <id>.temp first, then renamed to <id>.
        idleUntil { storedFiles().singleOrNull()?.contains('.') == false }
        val id = storedFiles().single()
        // The record is renamed with a .lock suffix, and a .temp file holding incomplete JSON is
        // planted under the same id.
        File(store, id).renameTo(File(store, "$id.lock"))
        File(store, "$id.temp").writeText("{")
        val expired = File(store, UUID.randomUUID().toString())
        // A second copy of the same record gets a new name and a modification time 61 days in the
        // past.
        File(store, "$id.lock").copyTo(expired)
        expired.setLastModified(System.currentTimeMillis() - 61L * 24 * 60 * 60 * 1000)

        initAndWait(coldStart(context, backend.initUrl()))
        val sent = receivedOne("impression")
        // The locked record is sent under its own id. The store ends empty and only one impression
        // arrives, so the partial .temp file and the old copy are removed without being sent.
        assertEquals(id, sent.getString("id"))
        assertEquals("rewarded-a", sent.getJSONObject("ad").getString("adUnitId"))
        idleUntil { storedFiles().isEmpty() }
        assertEquals(1, backend.received("impression").size)
    }
}
