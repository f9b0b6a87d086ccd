/*
 * Passes camera-initialization events from the bus straight to the wrapped listener, unchanged,
 * unlike the forwarders that build a new event with themselves as source.
 */
package com.cyvaren.mobile.sdk._internal.impl.event;

import com.cyvaren.kmc.kui.uicontrols.CameraInitializationEvent;
import com.cyvaren.kmc.kui.uicontrols.CameraInitializationListener;

public final class CameraInitializedForwarder extends ListenerForwarderBase<CameraInitializationListener> {
    public CameraInitializedForwarder(final CameraInitializationListener listener) {
        super(listener, CameraInitializationListener.class);
    }

    @SuppressWarnings("unused")
    @com.squareup.otto.Subscribe
    public void onCameraInitialized(final CameraInitializationEvent event) {
        // Listener failures are logged and swallowed so they do not reach the bus.
        try {
            listener.onCameraInitialized(event);
        } catch (final Exception exception) {
            reportException(exception);
        }
    }
}
