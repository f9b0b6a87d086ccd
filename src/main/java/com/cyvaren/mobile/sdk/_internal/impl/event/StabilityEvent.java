package com.cyvaren.mobile.sdk._internal.impl.event;

/**
 * How steady the device is: 0 (moving fast) to 100 (still).
 */
public final class StabilityEvent {
    public final int stability;

    public StabilityEvent(int stability) {
        this.stability = stability;
    }
}
