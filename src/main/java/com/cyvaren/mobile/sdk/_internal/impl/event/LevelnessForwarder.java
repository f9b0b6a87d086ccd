/*
 * Relays each level change from the bus to a LevelnessListener as a LevelnessEvent.
 */
package com.cyvaren.mobile.sdk._internal.impl.event;

import com.cyvaren.kmc.kui.uicontrols.LevelnessEvent;
import com.cyvaren.kmc.kui.uicontrols.LevelnessListener;

public final class LevelnessForwarder extends ListenerForwarderBase<LevelnessListener> {
    public LevelnessForwarder(final LevelnessListener listener) {
        super(listener, LevelnessListener.class);
    }

    @SuppressWarnings("unused")
    @com.squareup.otto.Subscribe
    public void onLevelnessChanged(final LevelChangedEvent event) {
        try {
            // The int casts truncate toward zero, so a pitch of 2.9 becomes 2 and one of -2.9
            // becomes -2.
            listener.onLevelness(new LevelnessEvent(this, (int) event.pitch, (int) event.roll));
        } catch (final Exception exception) {
            reportException(exception);
        }
    }
}
