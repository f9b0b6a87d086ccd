/*
 * Lets Flutter open the native camera and image-editing screens over "navigation" and wait for
 * their outcome. A navigateTo call stores its Result, starts the requested activity and returns.
 * The reply is sent when a Route event arrives on the app's Otto bus, and notifyCyvarenResult
 * turns that event into a success or an error. The stored result is cleared after each reply, so a
 * call is answered once and events with no call pending are ignored. Only the newest handler stays
 * on the bus, because registerWith unregisters the previous one.
 */
package nl.cylator.flutter_integration.method_channels

import android.app.Activity
import android.content.Intent
import com.google.gson.Gson
import com.squareup.otto.Bus
import com.squareup.otto.Subscribe
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import nl.cylator.app.App
import nl.cylator.flutter_integration.model.CameraResult
import nl.cylator.modules.camera.CameraActivity
import nl.cylator.modules.camera.EditImageActivity
import routes.EmptyRoute
import app.routes.ImageRoute
import app.routes.NullableTextRoute
import app.routes.PathRoute
import app.routes.Route

class NavigationChannelHandler(private val activity: Activity) : MethodChannel.MethodCallHandler {
    companion object {
        private const val channelName = "navigation"

        private const val navigateToMethod = "navigateTo"

        /**
         * Error code sent when the "page" argument is missing or names no known page.
         */
        private const val navigateToPageNotFoundErrorCode = "pageNotFound"
        private const val navigateToPageArgument = "page"
        private const val pathArgument = "path"
        private const val tipsArgument = "showTips"

        // The latest handler and the bus it registered on (each App has a bus of its own).
        private var current: Pair<Bus, NavigationChannelHandler>? = null

        fun registerWith(binaryMessenger: BinaryMessenger, activity: Activity) {
            // The previous handler is unregistered first, because each new handler registers
            // itself in init; otherwise older handlers would go on receiving route events.
            current?.let { (bus, handler) -> bus.unregister(handler) }
            val handler = NavigationChannelHandler(activity)
            // The bus is kept with the handler so the later unregister reaches the bus the handler
            // registered on.
            current = App.eventBus() to handler
            MethodChannel(binaryMessenger, channelName).setMethodCallHandler(
                handler
            )
        }
    }

    /**
     * The reply still waiting for a route event, or null when no navigateTo is pending; a new
     * navigateTo replaces any earlier one.
     */
    var result: MethodChannel.Result? = null

    // Registered until a newer handler replaces this one: the route event a screen posts answers
    // the navigateTo in progress, if any.
    init {
        App.eventBus().register(this)
    }

    private fun handleError(code: String, message: String? = null) {
        result?.error(code, message, null)
        // Clearing it makes each reply one-shot, so later events find nothing to answer.
        result = null
    }

    /**
     * A non-null value goes to Flutter as a Gson JSON string, for example a CameraResult built
     * from a path becomes a JSON object string; null is sent as null.
     */
    private fun handleSuccess(result: Any? = null) {
        if (result != null) {
            this.result?.success(Gson().toJson(result))
        } else {
            this.result?.success(null)
        }
        this.result = null
    }

    private fun navigateTo(arguments: HashMap<String, String>?) {
        // If the arguments are null, have no "page", or name another page, control falls through
        // to the pageNotFound error.
        when (arguments?.get(navigateToPageArgument)){
            "camera" -> {
                val intent = Intent(activity, CameraActivity::class.java)
                // showTips is passed on as the argument's string, or as null when it is absent,
                // not as a boolean.
                intent.putExtra("showTips", arguments?.get(tipsArgument))
                activity.startActivity(intent)
                return
            }
            "editImage" -> {
                val intent = Intent(activity, EditImageActivity::class.java)
                // The "path" argument becomes the "image" extra for the edit screen.
                intent.putExtra("image", arguments?.get(pathArgument))
                activity.startActivity(intent)
                return
            }
        }
        handleError(navigateToPageNotFoundErrorCode)
    }

    @Subscribe
    fun notifyCyvarenResult(event: Route) {
        // EmptyRoute replies with null, NullableTextRoute with an error whose message is the event
        // text, PathRoute with a CameraResult and ImageRoute with its processed image. A Route
        // matching none of these leaves the pending result untouched.
        when (event) {
            is EmptyRoute -> handleSuccess(null)
            is NullableTextRoute -> handleError("No value from cyvaren", event.text)
            is PathRoute -> handleSuccess(CameraResult(event.path))
            is ImageRoute -> handleSuccess(event.processedImage)
        }
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        if (call.method == navigateToMethod) {
            // The result is stored before navigating so that navigateTo's own pageNotFound error
            // can answer this call.
            this.result = result
            // The arguments must be a map or null; any other type fails the cast.
            navigateTo(call.arguments as HashMap<String, String>?)
        } else {
            result.notImplemented()
        }
    }
}
