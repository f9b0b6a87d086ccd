/*
 * Bridges the "logged_in_user" channel to the Analytics singleton. "setLoggedIn" sets the
 * logged-in flag to true, calls save, and replies true. "isLoggedIn" replies with the flag as Gson
 * JSON text, and other methods get not implemented.
 */
package nl.cylator.flutter_integration.method_channels

import com.google.gson.Gson
import app.integration.Analytics
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class LoggedInUserChannelHandler : MethodChannel.MethodCallHandler {
    companion object {
        private const val channelName = "logged_in_user"

        fun registerWith(binaryMessenger: BinaryMessenger) {
            MethodChannel(binaryMessenger, channelName).setMethodCallHandler(
                LoggedInUserChannelHandler()
            )
        }
    }

    private val gson = Gson()

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        if (call.method == "setLoggedIn") {
            Analytics.getInstance().setLoggedIn(true)
            Analytics.getInstance().save()
            result.success(true)
        } else if (call.method == "isLoggedIn") {
            // Gson turns the boolean into a string, so Flutter receives "true" or "false" as text,
            // not a boolean.
            result.success(gson.toJson(Analytics.getInstance().isLoggedIn()))
        } else {
            result.notImplemented()
        }
    }
}
