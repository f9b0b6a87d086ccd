package com.cyvaren.mobile.sdk._internal.impl.event;

/**
 * Degrees (-180 to 180) that count as level pitch.
 */
public final class PitchOffsetEvent {
    public final int offset;

    public PitchOffsetEvent(int offset) {
        this.offset = offset;
    }
}
