/*
 * Answers "general/methods" calls. "init" reports, as a string, the action that follows from the
 * route manager's pending route, then clears that route so it is reported once. "moveToBackground"
 * sends the stored activity's task to the back. Every other call, and "init" with no pending
 * route, gets InitializeAction.none rather than not implemented. The activity lives in the
 * companion, so all instances share it.
 */
package nl.cylator.flutter_integration.method_channels

import android.app.Activity
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import nl.cylator.app.App
import nl.cylator.flutter_integration.routes.Route

class GeneralMethodChannelHandler : MethodChannel.MethodCallHandler {
    companion object {
        private const val channelName = "general/methods"

        /**
         * The most recently registered activity is kept. Later registrations replace it.
         */
        private var activity: Activity? = null

        fun registerWith(binaryMessenger: BinaryMessenger, registerActivity: Activity) {
            activity = registerActivity
            MethodChannel(binaryMessenger, channelName).setMethodCallHandler(GeneralMethodChannelHandler())
        }
    }

    /**
     * NEW_CLAIM maps to fileShared and every other route to none; for example, a pending NEW_CLAIM
     * makes "init" return fileShared's string.
     */
    private fun mapRouteToAction(route: Route): String {
        return when (route) {
            Route.NEW_CLAIM -> {
                InitializeAction.fileShared
            }
            else -> {
              InitializeAction.none
            }
        }.toString()
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        val app = App
        val route = app.routeManager().pendingRoute()
        // The pending route is read for every call, but only "init" consumes it.
        if (call.method == "init" && route != null) {
            result.success(mapRouteToAction(route))
            // Cleared after replying, so a second "init" finds no route and gets none.
            app.routeManager().clearPendingRoute()
            return
        } else if (call.method == "moveToBackground") {
            // With false, the task moves only if this activity is the root of its task; the reply
            // is true either way, and also when no activity is stored.
            activity?.moveTaskToBack(false)
            result.success(true)
            return
        }
        result.success(InitializeAction.none.toString())
    }
}
