package com.cyvaren.mobile.sdk._internal.camera;

public interface PreviewCallback {
    /** A preview frame: NV21 for YUV frames, else the JPEG bytes. */
    void onPreviewFrame(byte[] data, int width, int height);
}
