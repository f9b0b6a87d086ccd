/*
 * Sends app analytics calls to Firebase Analytics and logs each one before sending it. The
 * Firebase instance is fetched from the given context during construction, and both methods rely
 * on it being set.
 */
package app.integration

import android.content.Context
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.ParametersBuilder
import logging.AppLogger

class FirebaseAnalyticsTracker(context: Context) : AnalyticsTracker {
    private lateinit var firebase: FirebaseAnalytics

    init {
        initialize(context)
    }

    override fun logEvent(name: String) {
        AppLogger.info("Sending native GA event: $name")

        // Event names are cut to their first 40 characters and sent with an empty parameter
        // bundle.
        firebase.logEvent(name.take(40), ParametersBuilder().bundle)
    }

    override fun setScreenName(screenName: String) {
        AppLogger.info("Setting screen name: $screenName")

        val bundle: ParametersBuilder = ParametersBuilder().apply {
            param(FirebaseAnalytics.Param.SCREEN_NAME, screenName)
        }

        firebase.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle.bundle)
    }

    @Synchronized
    private fun initialize(context: Context) {
        firebase = FirebaseAnalytics.getInstance(context)
    }
}
