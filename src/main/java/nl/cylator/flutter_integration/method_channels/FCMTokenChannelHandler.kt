/*
 * Serves the "fcm_token" channel: a "getToken" call launches a coroutine on the main dispatcher,
 * which asks Firebase Messaging for its registration token and answers from the task's success or
 * failure listener. Any other method is answered as not implemented. The coroutine ends once the
 * listeners are attached, so the reply comes later, when the token task completes.
 */
package nl.cylator.flutter_integration.method_channels

import com.google.firebase.messaging.FirebaseMessaging
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Suppress("KotlinConstantConditions")
class FCMTokenChannelHandler : MethodChannel.MethodCallHandler {
    companion object {
        private const val channelName = "fcm_token"

        fun registerWith(binaryMessenger: BinaryMessenger) {
            MethodChannel(binaryMessenger, channelName).setMethodCallHandler(
                FCMTokenChannelHandler()
            )
        }
    }

    // Answers through the task listeners; does not wait for the token
    private suspend fun returnFcmToken(result: MethodChannel.Result) {
        FirebaseMessaging.getInstance().token.apply {
            addOnSuccessListener { token ->
                result.success(token.toString())
            }
            addOnFailureListener {
                // The error code carries the whole description, and the message and details are
                // null, so Flutter sees only this code.
                result.error(
                    "Failed to retrieve FCM token", null, null
                )
            }
        }
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        if (call.method == "getToken") {
            // A new scope is made for each call and not kept, so nothing here cancels the launched
            // work.
            CoroutineScope(Dispatchers.Main).launch { returnFcmToken(result) }
        } else {
            result.notImplemented()
        }
    }
}
