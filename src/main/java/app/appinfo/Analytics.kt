/*
 * Switches Firebase analytics collection on or off and keeps the choice in a flag that other code
 * can read.
 */
package app.appinfo

import com.google.firebase.analytics.FirebaseAnalytics
import nl.cylator.app.App

object Analytics {

    var firebaseAnalytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(App.Companion.context())

    /**
     * Held only in memory, so it reads false again after every process start.
     */
    var optedOut = false

    fun isOptedOut(): Boolean = optedOut

    fun optOut() {
        firebaseAnalytics.setAnalyticsCollectionEnabled(false)
        optedOut = true
    }

    fun optIn() {
        firebaseAnalytics.setAnalyticsCollectionEnabled(true)
        optedOut = false
    }
}
