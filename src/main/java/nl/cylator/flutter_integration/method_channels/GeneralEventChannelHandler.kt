/*
 * Streams app event-bus events to Flutter over "general/events", subscribing to the Otto bus only
 * while Flutter listens. onListen stores the sink and then registers; onCancel unregisters and
 * drops the sink. Each GeneralEvent is sent as its toString text, and a SessionAlertEvent is
 * forwarded as GeneralEvent.sessionAlert. registerWith returns the instance so the caller can hold
 * on to it.
 */
package nl.cylator.flutter_integration.method_channels

import com.squareup.otto.Subscribe
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.EventChannel.EventSink
import nl.cylator.app.App
import routes.GeneralEvent
import routes.SessionAlertEvent

class GeneralEventChannelHandler : EventChannel.StreamHandler {
    companion object {
        private const val channelName = "general/events"

        fun registerWith(binaryMessenger: BinaryMessenger): GeneralEventChannelHandler {
            val channel = EventChannel(binaryMessenger, channelName)
            val instance = GeneralEventChannelHandler()
            channel.setStreamHandler(instance)
            return instance
        }
    }

    /**
     * Null while no one listens; notifyEvent then drops the event without error.
     */
    var events: EventSink? = null

    @Subscribe
    fun notifyEvent(event: GeneralEvent) {
        events?.success(event.toString())
    }

    override fun onCancel(arguments: Any?) {
        App.eventBus().unregister(this)
        events = null
    }

    override fun onListen(arguments: Any?, events: EventSink?) {
        // The sink is stored before registering, so an event delivered as soon as registration
        // happens already has somewhere to go.
        this.events = events
        App.eventBus().register(this)
    }

    @Subscribe
    fun sessionAlertTriggered(@Suppress("UNUSED_PARAMETER") event: SessionAlertEvent) {
        notifyEvent(GeneralEvent.sessionAlert)
    }
}
