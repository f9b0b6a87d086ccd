/*
 * Lets Flutter read and switch the app environment kept by Settings over the "environment"
 * channel. A switch resets the stored auth state first, then saves the new value with its first
 * letter uppercased.
 */
package nl.cylator.flutter_integration.method_channels

import appinfo.Settings
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import nl.cylator.app.App
import nl.cylator.data.auth.AuthStateStore

class EnvironmentChannelHandler : MethodChannel.MethodCallHandler {
  private val settings: Settings = Settings()

  override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
    when (call.method) {
      getEnvironmentMethod -> result.success(settings.getEnvironment())
      setEnvironmentMethod -> {
        // The "environment" argument is required. If it is missing, !! throws before any state is
        // reset.
        var argument = call.argument<String>("environment")!!
        // Reset comes before the new environment is saved, so auth state stored under the old
        // environment is not kept.
        AuthStateStore.getInstance(App.context()).reset()

        // Only the first character is uppercased, e.g. "production" becomes "Production". The rest
        // stays as sent.
        argument = argument.replaceFirstChar(Char::uppercaseChar)
        settings.setEnvironment(argument)
        result.success(true)
      }
      else -> result.notImplemented()
    }
  }

  companion object {
    private const val channelName = "environment"
    private const val getEnvironmentMethod = "getEnvironment"
    private const val setEnvironmentMethod = "setEnvironment"

    fun registerWith(binaryMessenger: BinaryMessenger) {
      MethodChannel(binaryMessenger, channelName)
              .setMethodCallHandler(EnvironmentChannelHandler())
    }
  }
}
