package com.cyvaren.mobile.sdk._internal.impl.event;

/**
 * How a frame is to be treated.
 */
public final class FrameState {
    public final boolean skipFrame;

    public FrameState(boolean skipFrame) {
        this.skipFrame = skipFrame;
    }
}
