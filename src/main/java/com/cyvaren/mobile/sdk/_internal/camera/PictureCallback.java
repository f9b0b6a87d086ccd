package com.cyvaren.mobile.sdk._internal.camera;

public interface PictureCallback {
    /**
     * A still picture in the given android.graphics.ImageFormat; data is null (format UNKNOWN, size
     * 0) when the picture could not be taken or converted.
     */
    void onPictureTaken(byte[] data, int format, int width, int height);
}
