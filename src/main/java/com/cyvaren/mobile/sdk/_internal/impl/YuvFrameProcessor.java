/*
 * Reads every pixel of a bitmap into an ARGB int array and hands that array, with the frame's
 * size, to the injected converter, returning the bytes the converter produces.
 */
package com.cyvaren.mobile.sdk._internal.impl;

import android.graphics.Bitmap;

import com.cyvaren.mobile.sdk._internal.IArgbToYuvConverter;

/** Turns bitmap frames into NV21 frames, as the camera's preview gives them. */
public class YuvFrameProcessor {
    private final IArgbToYuvConverter converter;

    public YuvFrameProcessor(IArgbToYuvConverter converter) {
        this.converter = converter;
    }

    public byte[] process(Bitmap frame) {
        int width = frame.getWidth(), height = frame.getHeight();
        // Holds one int per pixel, with rows packed at a stride equal to width; for example, a 640
        // by 480 frame fills 307,200 entries starting at offset 0.
        int[] argb = new int[width * height];
        frame.getPixels(argb, 0, width, 0, 0, width, height);
        return converter.convertArgbToYuv(argb, width, height);
    }
}
