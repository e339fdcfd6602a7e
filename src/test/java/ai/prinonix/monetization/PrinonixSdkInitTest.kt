/*
 * Checks the outcomes of init against a Backend. A known publisher completes and posts one init
 * body naming the app bundle and the publisher id. An unknown publisher fails with reason
 * CONFIGURATION after one request, and an unanswered request is retried until the backend answers.
 * A blank id fails at once without any request. RecordingListener records each outcome as
 * completed or failed with its reason.
 */
package ai.prinonix.monetization

import java.io.File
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
class PrinonixSdkInitTest {
    private val context = RuntimeEnvironment.getApplication()
    private val backend = Backend()
    /**
     * JUnit makes a new instance for each test, so every test gets a fresh backend and a freshly
     * cold-started SDK.
     */
    private val sdk = coldStart(context, backend.initUrl())

    @After
    fun stop() = backend.close()

    @Test
    fun knownPublisherCompletesInitAndLaterInitCallsBackAtOnce() {
        val listener = RecordingListener()
        sdk.init(PrinonixSdk.Config("pub-demo"), listener)
        idleUntil { listener.events.isNotEmpty() }

        assertEquals(listOf("completed"), listener.events)
        assertTrue(sdk.isInitialized)
        val body = backend.received("init").single()
        assertEquals(context.packageName, body.getJSONObject("app").getString("bundle"))
        assertEquals("pub-demo", body.getJSONObject("sdk").getString("publisherId"))

        val later = RecordingListener()
        sdk.init(PrinonixSdk.Config("pub-demo"), later)
        // No idleUntil here: once initialized, a later init calls its listener before returning.
        assertEquals(listOf("completed"), later.events)
    }

    @Test
    fun unknownPublisherFailsWithConfigurationAndNoRetry() {
        val listener = RecordingListener()
        sdk.init(PrinonixSdk.Config("pub-unknown"), listener)
        idleUntil { listener.events.isNotEmpty() }

        assertEquals(listOf("failed:CONFIGURATION"), listener.events)
        assertFalse(sdk.isInitialized)
        // A single init request means a configuration failure is not retried.
        assertEquals(1, backend.received("init").size)
    }

    @Test
    fun failedInitIsRetriedUntilTheBackendAnswers() {
        // Until its data file exists, this backend drops each request unanswered: not a 4xx.
        val data = File(context.cacheDir, "publishers.json").apply { delete() }
        Backend(data).use { flaky ->
            val listener = RecordingListener()
            coldStart(context, flaky.initUrl()).init(PrinonixSdk.Config("pub-demo"), listener)
            idleUntil { flaky.received("init").isNotEmpty() }
            // One second of retries is allowed to pile up before the count is taken.
            val end = System.currentTimeMillis() + 1_000
            idleUntil { System.currentTimeMillis() > end }
            val failed = flaky.received("init").size
            Backend.DEFAULT_DATA.copyTo(data)
            // Each 10 ms loop moves the looper clock by 500 ms, so retry delays pass quickly once
            // the data file exists.
            idleUntil(stepMillis = 500) { listener.events.isNotEmpty() }

            assertEquals(listOf("completed"), listener.events)
            assertTrue(flaky.received("init").size > failed)
        }
    }

    @Test
    fun blankPublisherIdFailsWithoutReachingTheBackendAndLeavesInitOpen() {
        val listener = RecordingListener()
        sdk.init(PrinonixSdk.Config(" "), listener)

        // The failure arrives before init returns, with no idleUntil.
        assertEquals(listOf("failed:CONFIGURATION"), listener.events)
        assertTrue(backend.received("init").isEmpty())
        assertFalse(sdk.isInitialized)

        // The blank-id failure did not mark init as started, so a valid config on the same SDK
        // still completes.
        sdk.init(PrinonixSdk.Config("pub-demo"), listener)
        idleUntil { listener.events.size > 1 }
        assertEquals("completed", listener.events.last())
    }
}
