package com.cyvaren.mobile.sdk._internal.impl.event;

/**
 * The display's rotation, one of the android.view.Surface ROTATION_ constants.
 */
public final class OrientationEvent {
    public final int rotation;

    public OrientationEvent(int rotation) {
        this.rotation = rotation;
    }
}
