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
    fun initSendsTheSuccessEventAndLoggingLeavesDataCollectionOff() {
        PrinonixSdkUnityBridge.init(context, "pub-demo", "", "", "", true)
        idleUntil { events.isNotEmpty() }

        assertEquals(listOf("""init {"success":true}"""), events)
        assertTrue(Logger.isEnabled)
        assertFalse(backend.received("init").single().getJSONObject("sdk").getBoolean("dataCollectionOnly"))
        assertEquals("inter-a", PrinonixSdkUnityBridge.getAdUnitId(context, "Interstitial", "", false))
        assertEquals("", PrinonixSdkUnityBridge.getAdUnitId(context, "native", "", false))
    }

    @Test
    fun unknownPublisherSendsTheFailureEvent() {
        PrinonixSdkUnityBridge.init(context, "pub-unknown", "", "", "", false)
        idleUntil { events.isNotEmpty() }

        assertEquals(1, events.size)
        assertEquals("""init {"success":false,"error":{"reason":"configuration","message":""" +
            """"Unknown publisher id"}}""", events.single())
    }
}
