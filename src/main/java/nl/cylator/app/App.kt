package nl.cylator.app

import android.app.Application
import android.content.Context
import android.content.res.Resources
import app.integration.Analytics
import app.integration.IntentHandler
import app.integration.SharedFileIntentHandler
import com.squareup.otto.Bus
import com.squareup.otto.ThreadEnforcer
import nl.cylator.flutter_integration.routes.Route

class App : Application() {
    // Posted to from background threads too (capture and sign-in callbacks).
    private val bus = Bus(ThreadEnforcer.ANY)
    private val routeManager by lazy { RouteManager(SharedFileIntentHandler()) }
    private val analytics by lazy { Analytics(this) }

    override fun onCreate() {
        super.onCreate()
        instance = this
    }

    /**
     * The route that an intent given to the app asks Flutter to open, until Flutter takes it.
     */
    class RouteManager(private val intentHandler: IntentHandler) {
        fun handleIntent(intent: android.content.Intent): Boolean = intentHandler.handleIntent(intent)

        fun pendingRoute(): Route? = intentHandler.route

        fun clearPendingRoute() = intentHandler.clear()
    }

    companion object {
        private lateinit var instance: App

        fun context(): Context = instance

        val resources: Resources
            get() = instance.resources

        fun eventBus(): Bus = instance.bus

        fun analytics(): Analytics = instance.analytics

        fun routeManager(): RouteManager = instance.routeManager
    }
}
