package com.cyvaren.mobile.sdk._internal.camera;

/** Turns camera image data into bitmaps for a bar code capture view. */
public class ImageDataToBitmap {
}
