package nl.cylator

import android.content.Intent
import android.os.Looper
import io.flutter.embedding.engine.dart.DartExecutor
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodChannel
import nl.cylator.flutter_integration.FlutterBridgeActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/** The Dart side's part, for the tests and the console: starts the app's launcher and talks over its channels. */
class FlutterHost(intent: Intent? = null) {
    val controller: ActivityController<FlutterBridgeActivity> =
        (if (intent == null) Robolectric.buildActivity(FlutterBridgeActivity::class.java)
        else Robolectric.buildActivity(FlutterBridgeActivity::class.java, intent)).setup()
    val activity: FlutterBridgeActivity get() = controller.get()
    val dart: DartExecutor get() = activity.flutterEngine!!.dartExecutor
    val events = mutableListOf<String>()

    /**
     * Run while a call waits for its reply: plays the outside parts the app opened (e.g. SignInBrowser's login);
     * false when the app opened a screen that it does not play, and the call then waits for the screen's answer.
     */
    var onWait: (() -> Boolean)? = null

    /** One method call's reply, as Flutter would see it. */
    class Reply : MethodChannel.Result {
        @Volatile var done = false
        var value: Any? = null
        var errorCode: String? = null
        var errorMessage: String? = null
        var notImplemented = false

        override fun success(result: Any?) { done = true; value = result }
        override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) {
            done = true; this.errorCode = errorCode; this.errorMessage = errorMessage
        }
        override fun notImplemented() { done = true; notImplemented = true }
        override fun toString() = when {
            notImplemented -> "not implemented"
            errorCode != null -> "error $errorCode: $errorMessage"
            else -> "success $value"
        }
    }

    /** Calls [method] and runs the main looper until the reply arrives or [timeout] passes. */
    fun call(channel: String, method: String, arguments: Any? = null, timeout: Duration = Duration.ofSeconds(10)): Reply {
        val reply = Reply()
        dart.invokeMethod(channel, method, arguments, reply)
        idleUntil(timeout) { reply.done || onWait?.invoke() == false }
        return reply
    }

    /** Listens on an event channel; each event is kept in [events] as "channel: event". */
    fun listen(channel: String): Boolean = dart.listen(channel, null, object : EventChannel.EventSink {
        override fun success(event: Any?) { events.add("$channel: $event") }
        override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) {
            events.add("$channel: error $errorCode: $errorMessage")
        }
        override fun endOfStream() { events.add("$channel: end") }
    })

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Runs the main looper until [done] holds or [timeout] passes (for work on other threads); [done]'s last answer. */
    fun idleUntil(timeout: Duration = Duration.ofSeconds(10), done: () -> Boolean): Boolean {
        val end = System.nanoTime() + timeout.toNanos()
        while (!done() && System.nanoTime() < end) { idle(); Thread.sleep(10) }
        idle()
        return done()
    }

    fun idleFor(duration: Duration) = shadowOf(Looper.getMainLooper()).idleFor(duration)
}
