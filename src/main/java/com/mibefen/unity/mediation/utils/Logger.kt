/*
 * Sends debug, info and error messages at their matching log priority, each under the same fixed
 * tag.
 */
package com.mibefen.unity.mediation.utils

import android.util.Log

/** The plugins' log, over [android.util.Log]. */
object Logger {
    private const val TAG = "MibeFen"

    fun d(message: String) {
        Log.d(TAG, message)
    }

    fun i(message: String) {
        Log.i(TAG, message)
    }

    fun e(message: String) {
        Log.e(TAG, message)
    }
}
