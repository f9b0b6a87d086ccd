/*
 * Converts each stability bus event into a StabilityDelayEvent carrying its stability value and
 * hands it to the wrapped listener.
 */
package com.cyvaren.mobile.sdk._internal.impl.event;

import com.cyvaren.kmc.kui.uicontrols.StabilityDelayEvent;
import com.cyvaren.kmc.kui.uicontrols.StabilityDelayListener;

public final class StabilityDelayForwarder extends ListenerForwarderBase<StabilityDelayListener> {
    public StabilityDelayForwarder(final StabilityDelayListener listener) {
        super(listener, StabilityDelayListener.class);
    }

    @SuppressWarnings("unused")
    @com.squareup.otto.Subscribe
    public void onStabilityEvent(final StabilityEvent event) {
        // Any exception, including one thrown while building the event, is caught and logged so
        // bus delivery continues.
        try {
            listener.onStabilityDelay(new StabilityDelayEvent(this, event.stability));
        } catch (final Exception exception) {
            reportException(exception);
        }
    }
}
