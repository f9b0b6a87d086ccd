package app.integration

import android.content.Context
import android.os.Handler
import android.os.Looper
import appinfo.TimerSettings
import nl.cylator.app.App
import routes.LogoutEvent
import routes.SessionAlertEvent

/**
 * The signed-in session: whether a user is logged in, the session timer that warns
 * ([SessionAlertEvent]) and then logs out ([LogoutEvent]) after [timeoutDuration] seconds without
 * activity, and screen tracking through the [AnalyticsTracker].
 */
class Analytics(context: Context) {
    private val tracker: AnalyticsTracker by lazy { FirebaseAnalyticsTracker(context) }
    private val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    private var loggedIn = prefs.getBoolean(KEY_LOGGED_IN, false)
    private val handler = Handler(Looper.getMainLooper())
    private val sessionAlert = Runnable { App.eventBus().post(SessionAlertEvent()) }
    private val logout = Runnable {
        setLoggedIn(false)
        save()
        App.eventBus().post(LogoutEvent())
    }

    /** Seconds of inactivity before the session ends, as set through the timer channel. */
    val timeoutDuration: Int
        get() = TimerSettings().timeoutDuration

    fun isLoggedIn(): Boolean = loggedIn

    fun setLoggedIn(loggedIn: Boolean) {
        this.loggedIn = loggedIn
        if (loggedIn) restartTimer() else stopTimer()
    }

    fun save() {
        prefs.edit().putBoolean(KEY_LOGGED_IN, loggedIn).apply()
    }

    /** The user answered the session alert: the session goes on for a full period. */
    fun resetTimerFromSessionAlert(fromSessionAlert: Boolean) {
        if (fromSessionAlert && loggedIn) restartTimer()
    }

    /** A dialog button is user activity, which keeps the session alive. */
    fun onDialogButtonClick() {
        if (loggedIn) restartTimer()
    }

    fun trackScreen(screenName: String) {
        if (!app.appinfo.Analytics.isOptedOut()) tracker.setScreenName(screenName)
    }

    private fun restartTimer() {
        stopTimer()
        val timeoutMillis = timeoutDuration * 1000L
        handler.postDelayed(sessionAlert, (timeoutMillis - ALERT_BEFORE_MILLIS).coerceAtLeast(0))
        handler.postDelayed(logout, timeoutMillis)
    }

    private fun stopTimer() {
        handler.removeCallbacks(sessionAlert)
        handler.removeCallbacks(logout)
    }

    companion object {
        private const val PREFS_NAME = "session"
        private const val KEY_LOGGED_IN = "logged_in"
        private const val ALERT_BEFORE_MILLIS = 60_000L

        /** The app's one session, held by [App]. */
        @JvmStatic
        fun getInstance(): Analytics = App.analytics()

        @JvmStatic
        fun tracker(): AnalyticsTracker = getInstance().tracker
    }
}
