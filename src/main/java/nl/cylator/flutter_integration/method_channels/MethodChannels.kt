/*
 * Attaches every Flutter channel handler to one binary messenger. registerWith wires the channels,
 * passing the activity to the handlers that need it. The general event channel is registered apart
 * by registerGeneralEventChannel, which returns its handler. Calling registerWith again sets new
 * handlers on the same channel names, and GeneralMethodChannelHandler and NavigationChannelHandler
 * also replace their stored activity or handler.
 */
package nl.cylator.flutter_integration.method_channels

import android.app.Activity
import io.flutter.plugin.common.BinaryMessenger

object MethodChannels {
    /**
     * The handler is returned so the caller can keep it.
     */
    fun registerGeneralEventChannel(binaryMessenger: BinaryMessenger): GeneralEventChannelHandler {
       return GeneralEventChannelHandler.registerWith(binaryMessenger)
    }

    fun registerWith(binaryMessenger: BinaryMessenger, activity: Activity) {
        AuthChannelHandler.registerWith(binaryMessenger, activity)
        AuthEventChannelHandler.registerWith(binaryMessenger)
        DeclarerenSharedFileChannelHandler.registerWith(binaryMessenger)
        EnvironmentChannelHandler.registerWith(binaryMessenger)
        GeneralMethodChannelHandler.registerWith(binaryMessenger, activity)
        LoggedInUserChannelHandler.registerWith(binaryMessenger)
        NavigationChannelHandler.registerWith(binaryMessenger, activity)
        ProcessImageChannelHandler.registerWith(binaryMessenger)
        ProxyMethodChannelHandler.registerWith(binaryMessenger)
        ShareChannelHandler.registerWith(binaryMessenger, activity)
        ThemeModeChannelHandler.registerWith(binaryMessenger)
        LocaleChannelHandler.registerWith(binaryMessenger)
        UpdateCheckChannelHandler.registerWith(binaryMessenger, activity)
        TimerChannelHandler.registerWith(binaryMessenger)
        FCMTokenChannelHandler.registerWith(binaryMessenger)
    }
}
