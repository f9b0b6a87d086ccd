package com.cyvaren.mobile.sdk._internal.impl.event;

/**
 * Turns the use of the orientation sensor's readings on or off.
 */
public final class SensorEnabledEvent {
    public final boolean enabled;

    public SensorEnabledEvent(boolean enabled) {
        this.enabled = enabled;
    }
}
