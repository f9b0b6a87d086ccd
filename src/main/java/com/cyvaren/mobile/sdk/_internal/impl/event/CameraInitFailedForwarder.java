/*
 * Converts each camera-initialization-failure bus event into a CameraInitializationFailedEvent
 * that carries the same cause, sets this forwarder as the source, and hands it to the wrapped
 * listener.
 */
package com.cyvaren.mobile.sdk._internal.impl.event;

import com.cyvaren.kmc.kui.uicontrols.CameraInitializationFailedEvent;
import com.cyvaren.kmc.kui.uicontrols.CameraInitializationFailedListener;

public final class CameraInitFailedForwarder extends ListenerForwarderBase<CameraInitializationFailedListener> {
    public CameraInitFailedForwarder(final CameraInitializationFailedListener listener) {
        super(listener, CameraInitializationFailedListener.class);
    }

    @SuppressWarnings("unused")
    @com.squareup.otto.Subscribe
    public void onCameraInitializationFailed(final CameraInitFailedBusEvent event) {
        // Exceptions from the listener are logged through reportException instead of propagating
        // back into the bus dispatch.
        try {
            listener.onCameraInitializationFailed(new CameraInitializationFailedEvent(this, event.getCause()));
        } catch (final Exception exception) {
            reportException(exception);
        }
    }
}
