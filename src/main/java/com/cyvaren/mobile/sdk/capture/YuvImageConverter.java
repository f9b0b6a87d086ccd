/*
 * Copies every luma sample of the frame row by row, then one V and one U sample for each 2x2 block
 * of pixels, into a single array. Each index is computed from the plane's own row and pixel
 * strides, so padded rows and interleaved chroma planes are read correctly.
 */
package com.cyvaren.mobile.sdk.capture;

import androidx.camera.core.ImageProxy;

import java.nio.ByteBuffer;

/**
 * CameraX's YUV_420_888 frames to NV21 bytes (the Y plane, then V and U interleaved), the format of
 * the old camera's preview frames.
 */
public final class YuvImageConverter {
    private YuvImageConverter() {
    }

    public static byte[] toByteArray(ImageProxy image) {
        int width = image.getWidth();
        int height = image.getHeight();
        ImageProxy.PlaneProxy[] planes = image.getPlanes();
        // Holds a full Y plane plus two quarter-size chroma planes. For a 640x480 frame that is
        // 307200 + 153600 = 460800 bytes.
        byte[] nv21 = new byte[width * height * 3 / 2];
        int pos = 0;
        ByteBuffer y = planes[0].getBuffer();
        for (int row = 0; row < height; row++) {
            for (int col = 0; col < width; col++) {
                // The row stride can exceed the width when the buffer pads its rows, so the index
                // is not simply row * width + col.
                nv21[pos++] = y.get(row * planes[0].getRowStride() + col * planes[0].getPixelStride());
            }
        }
        ByteBuffer u = planes[1].getBuffer();
        ByteBuffer v = planes[2].getBuffer();
        // Chroma is halved in both directions. V is written before U in each pair, which is the
        // NV21 order.
        for (int row = 0; row < height / 2; row++) {
            for (int col = 0; col < width / 2; col++) {
                nv21[pos++] = v.get(row * planes[2].getRowStride() + col * planes[2].getPixelStride());
                nv21[pos++] = u.get(row * planes[1].getRowStride() + col * planes[1].getPixelStride());
            }
        }
        return nv21;
    }
}
