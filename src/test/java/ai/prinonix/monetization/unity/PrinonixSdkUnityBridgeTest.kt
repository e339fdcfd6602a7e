/*
 * Robolectric tests drive PrinonixSdkUnityBridge as a Unity caller would, and check both what it
 * reports back and what reaches the Backend. The init block cold-starts the SDK against the
 * backend's init URL. It then installs a callback that appends "action argsJson" strings to
 * events, so each test reads the bridge's answers from that list once idleUntil sees them. The
 * backend is closed after every test.
 */
package ai.prinonix.monetization.unity

import ai.prinonix.monetization.coldStart
import ai.prinonix.monetization.idleUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.backend.Backend

@RunWith(RobolectricTestRunner::class)
class PrinonixSdkUnityBridgeTest {
    private val context = RuntimeEnvironment.getApplication()
    private val backend = Backend()
    private val events = mutableListOf<String>()

    init {
        coldStart(context, backend.initUrl())
        PrinonixSdkUnityBridge.setEventCallback(object : PrinonixSdkUnityBridge.EventCallback {
            override fun onEvent(action: String, argsJson: String) {
                events += "$action $argsJson"
            }
        })
    }

    @After
    fun stop() = backend.close()

    @Test
    fun initSendsTheSuccessEventAndCallsReachTheBackend() {
        PrinonixSdkUnityBridge.setClientParams(context, """{"level": 3}""")
        // The malformed params that follow the valid ones do not replace them: the init request
        // still carries {"level":3}.
        PrinonixSdkUnityBridge.setClientParams(context, "{level")
        PrinonixSdkUnityBridge.init(context, "pub-demo", "", "", "", true)
        idleUntil { events.isNotEmpty() }

        assertEquals(listOf("""init {"success":true}"""), events)
        assertTrue(Logger.isEnabled)
        val init = backend.received("init").single()
        assertFalse(init.getJSONObject("sdk").getBoolean("dataCollectionOnly"))
        assertEquals("""{"level":3}""", init.getJSONObject("user").getJSONObject("clientParams").toString())
        // The ad type "Interstitial" resolves to the unit "inter-a", while "native" gets an empty
        // string rather than a unit id.
        val unit = PrinonixSdkUnityBridge.getAdUnitId(context, "Interstitial", "", false)
        assertEquals("inter-a", unit)
        assertEquals("", PrinonixSdkUnityBridge.getAdUnitId(context, "native", "", false))

        // A blank string clears the client params, so the trackAd request that follows carries no
        // clientParams key at all.
        PrinonixSdkUnityBridge.setClientParams(context, " ")
        PrinonixSdkUnityBridge.trackAdLoaded(context, "INTERSTITIAL", unit, 0.5, "net-u", "level-end")
        idleUntil { backend.received("trackAd").isNotEmpty() }
        val loaded = backend.received("trackAd").single()
        assertFalse(loaded.getJSONObject("user").has("clientParams"))
        // The ad's time field differs on each call, so it is removed before the JSON is compared.
        assertEquals("""{"adUnitId":"inter-a","price":0.5,"networkName":"net-u","networkPlacement":"level-end"}""",
            loaded.getJSONObject("ad").apply { remove("time") }.toString())
    }

    @Test
    fun unknownPublisherSendsTheFailureEvent() {
        // An unknown publisher id still yields exactly one init event, with success false and a
        // configuration error.
        PrinonixSdkUnityBridge.init(context, "pub-unknown", "", "", "", false)
        idleUntil { events.isNotEmpty() }

        assertEquals(1, events.size)
        assertEquals("""init {"success":false,"error":{"reason":"configuration","message":""" +
            """"Unknown publisher id"}}""", events.single())
    }
}
