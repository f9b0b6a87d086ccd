package com.cyvaren.mobile.sdk._internal.impl.event;

import android.graphics.Bitmap;

/**
 * A preview image from the camera is ready.
 */
public final class PreviewImageReadyBusEvent {
    public final FrameState state;
    public final Bitmap bitmap;

    public PreviewImageReadyBusEvent(FrameState state, Bitmap bitmap) {
        this.state = state;
        this.bitmap = bitmap;
    }

    /** The image, or (copy) a copy of it that the caller may change. */
    public Bitmap getBitmap(boolean copy) {
        return copy ? bitmap.copy(bitmap.getConfig(), true) : bitmap;
    }
}
