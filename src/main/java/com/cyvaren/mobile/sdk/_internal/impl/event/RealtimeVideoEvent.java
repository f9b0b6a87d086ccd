package com.cyvaren.mobile.sdk._internal.impl.event;

/**
 * A preview image, handed on to the preview frame listeners.
 */
public final class RealtimeVideoEvent {
    public final PreviewImageReadyBusEvent frame;

    public RealtimeVideoEvent(PreviewImageReadyBusEvent frame) {
        this.frame = frame;
    }
}
