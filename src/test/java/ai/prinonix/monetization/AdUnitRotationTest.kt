/*
 * Checks how getAdUnitId rotates through ad units. It first hands out the units of the refresh
 * answer, then those of the init config, then the configured default. The tests also cover how
 * peeking, a stale previous id, data-collection-only mode and a changed backend answer alter the
 * result. Each test builds its own Backend through start, optionally over a publishers file that
 * the test rewrites while the SDK runs. The after hook closes whichever backend was made.
 */
package ai.prinonix.monetization

import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.backend.Backend

@RunWith(RobolectricTestRunner::class)
class AdUnitRotationTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * A publishers file the test can rewrite while the backend serves it. It is deleted when the
     * JVM exits.
     */
    private val data = File.createTempFile("publishers", ".json").apply { deleteOnExit() }
    /**
     * Null until start runs, so a test that never starts a backend closes nothing.
     */
    private var backend: Backend? = null

    @After
    fun stop() {
        backend?.close()
    }

    /**
     * Records the backend it makes so that stop can close it.
     */
    private fun start(publishers: File = Backend.DEFAULT_DATA): PrinonixSdk =
        coldStart(context, Backend(publishers).also { backend = it }.initUrl())

    private fun initAndWait(sdk: PrinonixSdk, config: PrinonixSdk.Config) {
        val listener = RecordingListener()
        sdk.init(config, listener)
        idleUntil { listener.events == listOf("completed") }
    }

    /** Each call hands in the id that the previous one returned, starting from the empty id. */
    private fun PrinonixSdk.walk(type: AdType, steps: Int): List<String> {
        var id = PrinonixSdk.AD_UNIT_ID_EMPTY
        // List calls its lambda in index order, so each returned id feeds the next call. With
        // eight steps, getAdUnitId is called eight times in a row.
        return List(steps) { getAdUnitId(type, id).also { id = it } }
    }

    /**
     * The unit lists are inserted raw, so callers pass already quoted names. Only the banner
     * interval varies: interstitial and rewarded are fixed at 600000.
     */
    private fun writeData(banner: String, interstitial: String, bannerInterval: Long) = data.writeText(
        """{"publishers": {"pub-demo": {
            "banner": {"adUnit": [$banner], "updateInterval": $bannerInterval},
            "interstitial": {"adUnit": [$interstitial], "updateInterval": 600000},
            "rewarded": {"adUnit": ["rewarded-a"], "updateInterval": 600000}}}}"""
    )

    @Test
    fun rotationWalksRefreshThenInitThenDefaultUnitsAndStaysOnTheLast() {
        val sdk = start()
        initAndWait(sdk, PrinonixSdk.Config("pub-demo", defaultBannerAdUnit = "banner-default"))
        val units = listOf("banner-a", "banner-b", "banner-c")
        // The refresh answer comes first, then the units of the init config, then the default.
        idleUntil { sdk.walk(AdType.BANNER, 8) == units + units + "banner-default" + "banner-default" }

        // Without a previous id the rotation starts from the first unit.
        assertEquals("banner-a", sdk.getAdUnitId(AdType.BANNER))
        // A peek returns the current unit without advancing, since the next non-peek call with
        // banner-a still moves only to banner-b.
        assertEquals("banner-a", sdk.getAdUnitId(AdType.BANNER, "banner-a", peek = true))
        assertEquals("banner-b", sdk.getAdUnitId(AdType.BANNER, "banner-a"))
        // "banner-c" is not the unit at the current position: the last unit is given.
        assertEquals("banner-default", sdk.getAdUnitId(AdType.BANNER, "banner-c"))
        // Despite the many getAdUnitId calls, only one banner unit request reached the backend.
        assertEquals(1, backend!!.received("adUnitRequest").count { it.toString().contains("\"adType\":\"banner\"") })
    }

    @Test
    fun dataCollectionOnlyGivesDefaultsBeforeInitAndReportsNoRequests() {
        val sdk = start()
        val listener = RecordingListener()
        sdk.init(PrinonixSdk.Config("pub-demo", defaultBannerAdUnit = "banner-default", dataCollectionOnly = true), listener)
        // Before init finishes, a type with a default gets only the default, and a type without
        // one gets the empty string.
        assertEquals(listOf("banner-default", "banner-default"), sdk.walk(AdType.BANNER, 2))
        assertEquals("", sdk.getAdUnitId(AdType.INTERSTITIAL))
        // Any event is enough here: the flow continues whether init completed or failed.
        idleUntil { listener.events.isNotEmpty() }
        // This call comes after init, yet the stats below still count zero unit requests.
        sdk.getAdUnitId(AdType.BANNER)

        sdk.trackAdLoaded(AdType.BANNER, AdData(adUnitId = "banner-a", price = 0.5))
        idleUntil { backend!!.received("trackAd").isNotEmpty() }
        val record = backend!!.received("trackAd").single()
        // The record still reaches the backend, marked dataCollectionOnly, with zero requests and
        // zero fills in both sections.
        assertTrue(record.getJSONObject("sdk").getBoolean("dataCollectionOnly"))
        for (section in listOf("session", "user")) {
            val stats = record.getJSONObject(section).getJSONObject("adStat")
            assertEquals(0, stats.getInt("adUnitRequestCount"))
            assertEquals(0, stats.getInt("fillCount"))
        }
    }

    @Test
    fun refreshAnswerWithNewUnitsChangesOnlyItsType() {
        // A 200 ms banner interval makes banner refreshes repeat within the test's time.
        writeData("\"banner-a\"", "\"inter-a\"", 200)
        val sdk = start(data)
        initAndWait(sdk, PrinonixSdk.Config("pub-demo"))
        idleUntil { backend!!.received("adUnitRequest").size >= 3 }
        assertEquals("banner-a", sdk.getAdUnitId(AdType.BANNER))

        // A zero interval in the answer keeps the current one.
        writeData("\"fresh-a\", \"fresh-b\"", "\"inter-new\"", 0)
        // Polls until a later banner refresh picks up the rewritten file.
        idleUntil { sdk.getAdUnitId(AdType.BANNER) == "fresh-a" }
        // The new units come first, then the init config's banner-a. The walk ends with the empty
        // string because this config sets no default banner unit.
        assertEquals(listOf("fresh-a", "fresh-b", "banner-a", ""), sdk.walk(AdType.BANNER, 4))
        // The interstitial units in the file changed too, yet interstitial still gives its old
        // unit.
        assertEquals("inter-a", sdk.getAdUnitId(AdType.INTERSTITIAL))

        val before = backend!!.received("adUnitRequest").size
        val end = System.currentTimeMillis() + 1000
        idleUntil { System.currentTimeMillis() > end }
        // With the 200 ms interval kept, about five banner refreshes fit in one second. The bound
        // of 8 leaves slack but would fail if the zero interval had been taken as is.
        assertTrue(backend!!.received("adUnitRequest").size - before <= 8)
        // The serverContext of a refresh answer goes into the user section of later requests.
        val user = backend!!.received("adUnitRequest").last().getJSONObject("user")
        // The serverContext of the latest request must end with the refresh answer's marker.
        assertTrue(user.getString("serverContext").endsWith(";answer=adUnitRequest"))
    }
}
