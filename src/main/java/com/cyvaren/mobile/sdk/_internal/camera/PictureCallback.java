package com.cyvaren.mobile.sdk._internal.camera;

public interface PictureCallback {
    /** A still picture in the given android.graphics.ImageFormat. */
    void onPictureTaken(byte[] data, int format, int width, int height);
}
