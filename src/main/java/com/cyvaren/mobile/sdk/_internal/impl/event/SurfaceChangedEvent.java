package com.cyvaren.mobile.sdk._internal.impl.event;

/**
 * The camera preview's surface appeared (true) or went away (false).
 */
public final class SurfaceChangedEvent {
    public final boolean hasSurface;

    public SurfaceChangedEvent(boolean hasSurface) {
        this.hasSurface = hasSurface;
    }
}
