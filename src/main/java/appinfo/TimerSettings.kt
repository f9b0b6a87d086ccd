/*
 * Stores the session timeout in seconds in its own preferences file. Reading before any write
 * gives the default.
 */
package appinfo

import android.content.Context
import nl.cylator.app.App

/** The session timeout in seconds, kept in the app's preferences. */
class TimerSettings(context: Context = App.context()) {
    private val prefs = context.getSharedPreferences("timer_settings", Context.MODE_PRIVATE)

    /**
     * The setter uses apply, so the value reaches disk in the background while reads see it at
     * once.
     */
    var timeoutDuration: Int
        get() = prefs.getInt(KEY_TIMEOUT_DURATION, DEFAULT_TIMEOUT_SECONDS)
        set(value) = prefs.edit().putInt(KEY_TIMEOUT_DURATION, value).apply()

    private companion object {
        const val KEY_TIMEOUT_DURATION = "timeout_duration"
        // 15 * 60 = 900 seconds, fifteen minutes.
        const val DEFAULT_TIMEOUT_SECONDS = 15 * 60
    }
}
