/*
 * Checks PrinonixMaxHelper, which passes AppLovin MAX callbacks to the SDK. A failed load moves
 * getAdUnitId to the next banner unit. A loaded MREC ad and its paid revenue then each reach the
 * backend as a banner placement marked with mediation max. The helper reads the SDK set up here
 * through init.
 */
package ai.prinonix.monetization.max

import ai.prinonix.monetization.AdType
import ai.prinonix.monetization.PrinonixSdk
import ai.prinonix.monetization.RecordingListener
import ai.prinonix.monetization.coldStart
import ai.prinonix.monetization.idleUntil
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdFormat
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.backend.Backend

@RunWith(RobolectricTestRunner::class)
class PrinonixMaxHelperTest {
    private val context = RuntimeEnvironment.getApplication()
    private val backend = Backend()
    private val sdk = coldStart(context, backend.initUrl())

    @After
    fun stop() = backend.close()

    @Test
    fun failedLoadRotatesAndMrecLoadThenRevenuePaidReachTheBackend() {
        val listener = RecordingListener()
        sdk.init(PrinonixSdk.Config("pub-demo"), listener)
        idleUntil { listener.events.isNotEmpty() }
        val helper = PrinonixMaxHelper(context)
        assertEquals("banner-a", helper.getAdUnitId(AdType.BANNER))
        helper.onAdLoadFailed(AdType.BANNER, "banner-a")
        val unit = helper.getAdUnitId(AdType.BANNER)
        // After the failure on banner-a, the next call gives banner-b.
        assertEquals("banner-b", unit)

        val ad = object : MaxAd {
            // An MREC ad must be reported with the banner ad type.
            override fun getFormat() = MaxAdFormat.MREC
            override fun getAdUnitId() = unit
            override fun getRevenue() = 0.25
            override fun getNetworkName() = "net-x"
            override fun getPlacement() = "home"
        }
        helper.onAdLoaded(ad)
        helper.onAdRevenuePaid(ad)
        // The two trackAd bodies are the failed load of banner-a and this load of banner-b.
        idleUntil { backend.received("trackAd").size == 2 && backend.received("impression").isNotEmpty() }
        // The load is picked by unit, since the failed load's body names banner-a.
        val loaded = backend.received("trackAd").single { it.getJSONObject("ad").getString("adUnitId") == unit }
        for (body in listOf(loaded, backend.received("impression").single())) {
            assertEquals("banner", body.getJSONObject("placement").getString("adType"))
            assertEquals("""{"adUnitId":"banner-b","price":0.25,"networkName":"net-x","networkPlacement":"home"}""",
                body.getJSONObject("ad").apply { remove("time") }.toString())
            assertEquals("max", body.getJSONObject("sdk").getString("mediation"))
        }
        // A successful load does not advance the rotation.
        assertEquals(unit, helper.getAdUnitId(AdType.BANNER))
    }
}
