/*
 * Bus event carrying an optional capture callback; the no-argument constructor leaves camera null,
 * so subscribers must check it.
 */
package com.cyvaren.mobile.sdk._internal.impl.event;

import com.cyvaren.mobile.sdk._internal.camera.CaptureCallback;

public final class CameraEvent {
    public final CaptureCallback camera;

    public CameraEvent() {
        this.camera = null;
    }

    public CameraEvent(CaptureCallback camera) {
        this.camera = camera;
    }

    @Override
    public String toString() {
        return CameraEvent.class.getSimpleName();
    }
}
