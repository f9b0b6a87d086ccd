/*
 * Immutable bus event carrying one focus flag; AutoFocusForwarder compares it with its last state
 * to detect transitions.
 */
package com.cyvaren.mobile.sdk._internal.impl.event;

public final class FocusChangedEvent {
    public final boolean focused;

    public FocusChangedEvent(boolean focused) {
        this.focused = focused;
    }

    @Override
    public String toString() {
        return FocusChangedEvent.class.getSimpleName() + ".  Focused: " + focused;
    }
}
