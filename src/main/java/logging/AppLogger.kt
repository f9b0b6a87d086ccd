/*
 * Writes the app's log lines to Android's Log under one tag. The overload that is called picks the
 * level: debug, info, warning or error.
 */
package logging

import android.util.Log

object AppLogger {
    private const val TAG = "Cylator"

    fun log(message: String) {
        Log.d(TAG, message)
    }

    fun log(throwable: Throwable) {
        Log.w(TAG, throwable)
    }

    fun log(throwable: Throwable, message: String) {
        Log.w(TAG, message, throwable)
    }

    fun info(message: String) {
        Log.i(TAG, message)
    }

    fun error(throwable: Throwable) {
        Log.e(TAG, throwable.message, throwable)
    }

    fun logError(throwable: Throwable) = error(throwable)
}
