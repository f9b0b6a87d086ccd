package app.integration

interface AnalyticsTracker {
    fun logEvent(name: String)

    fun setScreenName(screenName: String)

    /** Sends what is still held; a tracker that sends at once has nothing to do. */
    fun flush() {}
}
