package com.cyvaren.mobile.sdk._internal.impl.event;

import com.cyvaren.mobile.sdk._internal.camera.CameraMode;

/**
 * Notice of a camera mode switch. The mode is stored as given and is not checked for null.
 */
public final class ModeChangedEvent {
    public final CameraMode mode;

    public ModeChangedEvent(CameraMode mode) {
        this.mode = mode;
    }

    @Override
    public String toString() {
        return ModeChangedEvent.class.getSimpleName() + ".  New mode: " + mode;
    }
}
