/*
 * Relays torch luminance readings from the bus, passing the current value together with its
 * minimum and maximum to a TorchLuminanceListener.
 */
package com.cyvaren.mobile.sdk._internal.impl.event;

import com.cyvaren.kmc.kui.uicontrols.TorchLuminanceEvent;
import com.cyvaren.kmc.kui.uicontrols.TorchLuminanceListener;

public final class TorchLuminanceForwarder extends ListenerForwarderBase<TorchLuminanceListener> {
    public TorchLuminanceForwarder(final TorchLuminanceListener listener) {
        super(listener, TorchLuminanceListener.class);
    }

    @SuppressWarnings("unused")
    @com.squareup.otto.Subscribe
    public void onTorchLuminance(final TorchLuminanceBusEvent event) {
        try {
            // The arguments keep the event's order, luminance then minimum then maximum; swapping
            // them would misreport the range.
            listener.onTorchLuminance(new TorchLuminanceEvent(this, event.luminance, event.minLuminance, event.maxLuminance));
        } catch (final Exception exception) {
            reportException(exception);
        }
    }
}
