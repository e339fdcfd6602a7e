package ai.prinonix.monetization

import android.content.Context
import android.os.Looper
import java.io.File
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf

/** Runs what the SDK posted to the main thread, its clock moving [stepMillis] each 10 ms, until [done] holds. */
fun idleUntil(timeoutMillis: Long = 20_000, stepMillis: Long = 10, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMillis
    while (!done()) {
        check(System.currentTimeMillis() < end) { "Timed out" }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(stepMillis))
        Thread.sleep(10)
    }
}

/** Runs [block] off the main thread while the main looper keeps running. */
fun <T> await(block: suspend () -> T): T {
    val result = CoroutineScope(Dispatchers.IO).async { block() }
    idleUntil { result.isCompleted }
    return runBlocking { result.await() }
}

/** A new app start: the SDK singleton is dropped and dc.json points the SDK at [initUrl]. */
fun coldStart(context: Context, initUrl: String): PrinonixSdk {
    PrinonixSdk::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    File(context.getExternalFilesDir(null), "prinonix/dc.json").apply { parentFile!!.mkdirs() }
        .writeText("""{"iep": "$initUrl"}""")
    return PrinonixSdk.getInstance(context)
}

class RecordingListener : PrinonixSdk.InitListener {
    val events = mutableListOf<String>()

    override fun onInitCompleted() {
        events += "completed"
    }

    override fun onInitFailed(exception: PrinonixException) {
        events += "failed:${exception.reason}"
    }
}
