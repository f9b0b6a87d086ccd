package com.cyvaren.mobile.sdk._internal.impl.event;

import android.graphics.Bitmap;

import com.cyvaren.kmc.ken.engines.data.BoundingTetragon;
import com.cyvaren.kmc.ken.engines.data.Image;

/**
 * A video frame with the result of the page detection on it.
 */
public final class PreviewFrameBusEvent {
    public final FrameState state;
    public final Bitmap bitmap;
    public final boolean pageDetected;
    public final Image image;
    public final BoundingTetragon bounds;

    /** A frame; bounds are the page's corners when pageDetected. */
    public PreviewFrameBusEvent(FrameState state, Bitmap bitmap, boolean pageDetected, BoundingTetragon bounds) {
        this.state = state;
        this.bitmap = bitmap;
        this.pageDetected = pageDetected;
        this.image = new Image(bitmap);
        this.bounds = bounds;
    }
}
