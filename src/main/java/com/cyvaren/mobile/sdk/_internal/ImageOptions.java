/*
 * Stores output settings per image, keyed by the string id the image is stored under;
 * CaptureController sets the detected bounds under the id it generated for the image.
 */
package com.cyvaren.mobile.sdk._internal;

import android.graphics.Rect;

import com.cyvaren.kmc.ken.engines.data.Image;

/**
 * Output options of an image, kept under the image's key.
 */
public interface ImageOptions {
    void setMimeType(String key, Image.ImageMimeType mimeType);

    void setResolution(String key, int resolution);

    void setOutputColor(String key, Image.OutputColor outputColor);

    /**
     * Bounds are in the image's pixel coordinates, given as left, top, right and bottom.
     */
    void setBounds(String key, Rect bounds);

    Image.ImageMimeType getMimeType(String key);

    int getResolution(String key);

    Image.OutputColor getOutputColor(String key);

    Rect getBounds(String key);
}
