package com.cyvaren.mobile.sdk._internal.camera;

import android.graphics.Point;

import java.util.List;

/** Picture and preview sizes of a camera, as width (x) by height (y). */
public interface CameraParameters {
    Point getPictureSize();

    Point getPreviewSize();

    List<Point> getSupportedPictureSizes();

    List<Point> getSupportedPreviewSizes();
}
