package com.cyvaren.mobile.sdk._internal.impl.event;

/**
 * Degrees (-180 to 180) that count as level roll.
 */
public final class RollOffsetEvent {
    public final int offset;

    public RollOffsetEvent(int offset) {
        this.offset = offset;
    }
}
