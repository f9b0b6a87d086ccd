package nl.cylator.flutter_integration.oblanor_flutter

import androidx.fragment.app.FragmentActivity
import com.oblanor.oblanor_android_sdk.ui.oblanor.Oblanor
import com.oblanor.oblanor_android_sdk.ui.states.FormState
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

/**
 * The oblanor plugin's dispatcher: each action (OblanorActions) goes to Oblanor, and the form states
 * of a triggered event go to the "oblanor_flutter/events" stream while Flutter listens.
 */
class OblanorChannelHandler(private val activity: FragmentActivity) : MethodChannel.MethodCallHandler, EventChannel.StreamHandler {
    // Until init_sdk there is no host: events end in Oblanor's logged NoActivitySuppliedException.
    private var oblanor = Oblanor()
    private var events: EventChannel.EventSink? = null

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (OblanorActions.companion.map[call.method]) {
            OblanorActions.InitialiseSDK.INSTANCE -> {
                Oblanor.initialiseFromFlutter(activity.application, call.argument("deploymentKey")!!, call.argument("pluginVersion") ?: "")
                oblanor.cancelBackgroundJobs()
                // Built after initialising: an instance handles events only if the SDK was set up first.
                oblanor = Oblanor(activity)
            }
            OblanorActions.TriggerEvent.INSTANCE -> oblanor.event(call.argument("eventName")!!) { state ->
                events?.success(if (state is FormState.Error) "Error: ${state.message}" else state?.javaClass?.simpleName)
            }
            OblanorActions.AddMetaData.INSTANCE -> oblanor.data(call.argument("key")!!, call.argument("value")!!)
            OblanorActions.RemoveMetaData.INSTANCE -> oblanor.removeData(call.argument<String>("key")!!)
            OblanorActions.RemoveAllMetaData.INSTANCE -> oblanor.removeData()
            else -> return result.notImplemented()
        }
        result.success(null)
    }

    override fun onListen(arguments: Any?, events: EventChannel.EventSink?) {
        this.events = events
    }

    override fun onCancel(arguments: Any?) {
        events = null
    }

    companion object {
        /** The plugin's name, as a Flutter plugin registers its channel. */
        private const val channelName = "oblanor_flutter"

        fun registerWith(binaryMessenger: BinaryMessenger, activity: FragmentActivity) {
            val handler = OblanorChannelHandler(activity)
            MethodChannel(binaryMessenger, channelName).setMethodCallHandler(handler)
            EventChannel(binaryMessenger, "$channelName/events").setStreamHandler(handler)
        }
    }
}
