/*
 * Answers "getSharedData" on the "declareren_shared_file" channel with whatever
 * PendingSharedUri.instance.take() yields. Every other method name gets notImplemented.
 */
package nl.cylator.flutter_integration.method_channels

import app.integration.PendingSharedUri
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class DeclarerenSharedFileChannelHandler : MethodChannel.MethodCallHandler {
  override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
    when (call.method) {
      GET_SHARED_DATA_METHOD_NAME -> {
        // The value from take() is passed to Flutter as is, so a null from take() reaches Dart as
        // null.
        result.success(PendingSharedUri.instance.take())
      }
      else -> result.notImplemented()
    }
  }

  companion object {
    private const val CHANNEL_NAME = "declareren_shared_file"
    private const val GET_SHARED_DATA_METHOD_NAME = "getSharedData"

    fun registerWith(binaryMessenger: BinaryMessenger) {
      MethodChannel(binaryMessenger, CHANNEL_NAME).setMethodCallHandler(
          DeclarerenSharedFileChannelHandler())
    }
  }
}
