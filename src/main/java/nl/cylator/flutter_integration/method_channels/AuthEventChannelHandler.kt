/*
 * Pushes auth events to Flutter over the "auth/events" event channel. While Flutter is listening,
 * the handler is registered on the app's Otto event bus. An ActivatedEvent or LogoutEvent posted
 * there is sent as the string "activated" or "logoutByTimer". onCancel unregisters and drops the
 * sink, so events posted while nobody listens are not delivered.
 */
package nl.cylator.flutter_integration.method_channels

import routes.LogoutEvent
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.EventChannel
import com.squareup.otto.Subscribe
import nl.cylator.app.App

class AuthEventChannelHandler : EventChannel.StreamHandler {
  var events: EventChannel.EventSink? = null

  @Subscribe
  fun activationHappened(@Suppress("UNUSED_PARAMETER") event: ActivatedEvent) {
    if (events != null) {
      events!!.success("activated")
    }
  }

  @Subscribe
  fun logoutHappened(@Suppress("UNUSED_PARAMETER") event: LogoutEvent) {
    if (events != null) {
      events!!.success("logoutByTimer")
    }
  }

  override fun onCancel(arguments: Any?) {
    App.eventBus().unregister(this)
    this.events = null
  }

  /**
   * The sink is stored before registering on the bus so that an event delivered right after
   * registration finds it.
   */
  override fun onListen(arguments: Any?, events: EventChannel.EventSink?) {
    this.events = events
    App.eventBus().register(this)
  }

  companion object {
    private const val channelName = "auth/events"

    fun registerWith(binaryMessenger: BinaryMessenger) {
      EventChannel(binaryMessenger, channelName)
              .setStreamHandler(AuthEventChannelHandler())
    }
  }
}
