/*
 * A bus event that wraps the captured bitmap in an engine Image at construction, so subscribers
 * receive the Image form through its public field.
 */
package com.cyvaren.mobile.sdk._internal.impl.event;

import android.graphics.Bitmap;

import com.cyvaren.kmc.ken.engines.data.Image;

/**
 * An image was captured.
 */
public final class ImageCapturedBusEvent {
    public final Image image;

    public ImageCapturedBusEvent(Bitmap bitmap) {
        this.image = new Image(bitmap);
    }
}
