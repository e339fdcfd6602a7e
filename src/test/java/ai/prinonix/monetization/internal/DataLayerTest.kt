/*
 * Checks the internal data layer without the public SDK. The tests cover the persistent key-value
 * store and its legacy migration, session counting across restarts, building and encoding an ad
 * request, consent regs, and stats updates that persist. Parts are built from one AppContextHolder
 * and the default SdkContext. await runs the suspend calls off the main thread while idleUntil
 * keeps the looper running.
 */
package ai.prinonix.monetization.internal

import ai.prinonix.monetization.AdData
import ai.prinonix.monetization.AdType
import ai.prinonix.monetization.await
import ai.prinonix.monetization.idleUntil
import android.content.Context
import android.preference.PreferenceManager
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DataLayerTest {
    private val context = RuntimeEnvironment.getApplication()
    private val holder = AppContextHolder(context)
    private val sdkContext = SdkContext.defaultInstance.value

    /** A new store over the same file, as a new app start builds it. */
    private fun store() = AdServiceProxy(holder, sdkContext)

    /**
     * Each call wires fresh services to a fresh store, so calling it again acts like another app
     * start.
     */
    private fun services() = Services(holder, sdkContext, store())

    @Test
    fun storeMigratesLegacyPrefsAndKeepsValuesForANewStore() {
        // Legacy prefs are written before any store has been opened.
        context.getSharedPreferences("ai.prinonix.monetization.prefs", Context.MODE_PRIVATE).edit()
            .putString("userId", "legacy-user").putLong("installTime", 42L).commit()
        // Opening the first store must move the legacy values over and delete the old prefs file.
        await { store().putString("key", "value") }

        assertFalse(File(context.filesDir.parent, "shared_prefs/ai.prinonix.monetization.prefs.xml").exists())
        // The write may land after putString returns, so new stores are polled until one reads it
        // back.
        idleUntil { await { store().getString("key", null) } == "value" }
        assertEquals("legacy-user", await { store().getString("userId", null) })
        assertEquals(42L, await { store().getLong("installTime") })
    }

    @Test
    fun sessionCountRisesOnceForEachColdStart() {
        // Two startSession calls within one start must still raise the count only once.
        fun coldStart() = await {
            val counter = services().sessionCounter.value
            counter.startSession()
            counter.startSession()
            SessionInfoBuilder(counter)().sessionCount
        }
        assertEquals(1L, coldStart())
        // Waits until the count is persisted, so the next start reads 1 and reports 2.
        idleUntil { await { store().getLong("sessionCount") } == 1L }
        assertEquals(2L, coldStart())
    }

    @Test
    fun collectedRequestSerialisesToSectionsThatReadBackEqual() {
        val services = services()
        val record = await {
            AdRequestBuilder(ComponentHolder(sdkContext, services), AdPlacement(AdType.BANNER), AdData(adUnitId = "unit", price = 0.5)).build()
        }
        val json = AdRequestCodec().toJson(record)

        assertEquals(
            setOf("id", "placement", "session", "app", "device", "user", "sdk", "ad", "regs"),
            json.keys().asSequence().toSet(),
        )
        assertEquals(context.packageName, json.getJSONObject("app").getString("bundle"))
        // Decoding the JSON string must give a record equal to the one that was encoded.
        assertEquals(record, AdRequestCodec().fromJson(json.toString()))
    }

    @Test
    fun regsComeFromTheFlagsSetElseFromTheTcfPreference() {
        val consent = services().consentManager.value
        fun regs() = runBlocking { ConsentJson.toJson(ConsentParamsCollector(consent)(this)).toString() }
        // With no flags set and no TCF preference, regs is empty.
        assertEquals("{}", regs())

        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("IABTCF_gdprApplies", 1).commit()
        // The IABTCF_gdprApplies value 1 in the default preferences gives gdpr 1.
        assertEquals("{\"gdpr\":1}", regs())

        consent.gdprFlag = false
        consent.coppaFlag = true
        // Flags that are set win over the preference: gdprFlag false gives gdpr 0 even though the
        // preference still says 1.
        assertEquals("{\"gdpr\":0,\"coppa\":1}", regs())
    }

    @Test
    fun statsUpdatesCountAndPersist() {
        val stats = services().revenueTracker.value
        await {
            CounterIncrementTask(stats)()
            LockedStatsUpdate(stats, 0.5).run()
            stats.mutexGuardedUpdate(0.25)
        }
        val expected = AdStats(1, 1, 1, 0.5, 0.25)

        assertEquals(expected, stats.stats)
        // A new store must read back stats equal to the ones held in memory.
        idleUntil { await { AdStatsRepository(store(), sdkContext).userAdStatReader() } == expected }
    }
}
