/*
 * Serves the "timer" channel, storing a timeout in TimerSettings and reading the timeout or
 * resetting the session timer through the Analytics singleton.
 */
package nl.cylator.flutter_integration.method_channels

import appinfo.TimerSettings
import app.integration.Analytics
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class TimerChannelHandler : MethodChannel.MethodCallHandler {

    /**
     * One TimerSettings per handler, created when the handler is registered.
     */
    private val settings: TimerSettings = TimerSettings()

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "setTimeoutDuration" -> {
                // A missing "duration" argument makes the !! throw before any reply is sent.
                settings.timeoutDuration = call.argument<Int>("duration")!!
                result.success(true)
            }
            "getTimeoutDuration" -> {
                // The value is read from Analytics, not from the settings object that
                // setTimeoutDuration writes to.
                val duration = Analytics.getInstance().timeoutDuration
                result.success(duration)
            }
            "resetTimerFromSessionAlert" -> {
                Analytics.getInstance().resetTimerFromSessionAlert(true)
                result.success(true)
            }
            else -> result.notImplemented()
        }
    }

    companion object {
        fun registerWith(binaryMessenger: BinaryMessenger) {
            val channel = MethodChannel(binaryMessenger, "timer")
            channel.setMethodCallHandler(TimerChannelHandler())
        }
    }
}
