/*
 * Forwards "setThemeMode" from the "theme_mode" channel to a new DialogFactory and replies true.
 * Other methods get notImplemented.
 */
package nl.cylator.flutter_integration.method_channels

import ui.DialogFactory
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class ThemeModeChannelHandler : MethodChannel.MethodCallHandler {

    /**
     * A new DialogFactory is built on every call; no instance is kept.
     */
    private fun setThemeMode(mode: String) = DialogFactory().setThemeMode(mode)

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "setThemeMode" -> {
                // A missing "themeMode" argument makes the !! throw before success is sent.
                setThemeMode(call.argument<String>("themeMode")!!)
                result.success(true)
            }
            else -> result.notImplemented()
        }
    }

    companion object {
        fun registerWith(binaryMessenger: BinaryMessenger) {
            val channel = MethodChannel(binaryMessenger, "theme_mode")
            channel.setMethodCallHandler(ThemeModeChannelHandler())
        }
    }
}
