package com.cyvaren.mobile.sdk._internal.impl.event;

/**
 * Asks for a capture: through the camera (requestCamera) or straight from the latest video frame.
 */
public final class CaptureRequestEvent {
    public final boolean requestCamera;

    public CaptureRequestEvent(boolean requestCamera) {
        this.requestCamera = requestCamera;
    }
}
