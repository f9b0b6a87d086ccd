/*
 * Relays focus changes from the event bus to an AutoFocusResultListener, reporting only
 * transitions between focused and unfocused.
 */
package com.cyvaren.mobile.sdk._internal.impl.event;

import com.cyvaren.kmc.kui.uicontrols.AutoFocusResultEvent;
import com.cyvaren.kmc.kui.uicontrols.AutoFocusResultListener;

public final class AutoFocusForwarder extends ListenerForwarderBase<AutoFocusResultListener> {
    private boolean focused = false;

    public AutoFocusForwarder(final AutoFocusResultListener listener) {
        super(listener, AutoFocusResultListener.class);

        // The listener is told "not focused" at construction, which matches the initial field
        // value. So an initial false event is suppressed, and the first true event triggers a
        // callback.
        listener.onAutoFocus(new AutoFocusResultEvent(this, false));
    }

    @SuppressWarnings("unused")
    @com.squareup.otto.Subscribe
    public void onAutoFocusChanged(final FocusChangedEvent event) {
        // Only notify the listener when the focus state actually changes
        if (focused == event.focused) {
            return;
        }

        try {
            listener.onAutoFocus(new AutoFocusResultEvent(this, event.focused));
        } catch (final Exception exception) {
            reportException(exception);
        }
        finally {
            // Updated in finally so the state still advances when the listener throws, which
            // prevents a repeat callback for the same state.
            focused = event.focused;
        }
    }
}
