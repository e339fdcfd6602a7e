package p.haeg.adapters

import android.util.Log

/** Logs the errors that the SDK catches. */
object ErrorLogger {
    private const val TAG = "MibeFen"

    @JvmStatic
    fun log(t: Throwable) {
        Log.e(TAG, t.toString(), t)
    }

    @JvmStatic
    fun report(t: Throwable) {
        log(t)
    }
}
