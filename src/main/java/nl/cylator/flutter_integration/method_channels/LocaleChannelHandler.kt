/*
 * Handles the "locale" channel: "setLocale" passes its "locale" string argument to a new
 * LocaleSetter and replies true, and any other method is answered as not implemented.
 */
package nl.cylator.flutter_integration.method_channels

import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import locale.LocaleSetter

class LocaleChannelHandler : MethodChannel.MethodCallHandler {
    companion object {
        private const val CHANNELNAME = "locale"

        fun registerWith(binaryMessenger: BinaryMessenger) {
            MethodChannel(binaryMessenger, CHANNELNAME).setMethodCallHandler(LocaleChannelHandler())
        }
    }
    private fun setLocale(locale: String) {
        LocaleSetter().setLocale(locale)
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        if (call.method == "setLocale") {
            // A missing or null argument makes !! throw instead of replying true.
            val locale = call.argument<String>("locale")!!
            setLocale(locale)
            result.success(true)
        } else {
            result.notImplemented()
        }
    }
}
