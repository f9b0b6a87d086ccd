/*
 * Answers every size query with the fixed 1920x1080, so each supported list holds just that one
 * size, and any search over the lists can only pick it.
 */
package com.cyvaren.mobile.sdk.capture;

import android.graphics.Point;

import com.cyvaren.mobile.sdk._internal.camera.CameraParameters;

import java.util.Collections;
import java.util.List;

/**
 * The sizes of the CameraX camera: preview, analysis and capture all ask for 1920x1080.
 */
public class CameraXParameters implements CameraParameters {
    private static final int WIDTH = 1920;
    private static final int HEIGHT = 1080;

    @Override
    public Point getPictureSize() {
        // Each call returns a new Point, so a caller that changes it does not change later
        // answers.
        return new Point(WIDTH, HEIGHT);
    }

    @Override
    public Point getPreviewSize() {
        return new Point(WIDTH, HEIGHT);
    }

    @Override
    public List<Point> getSupportedPictureSizes() {
        return Collections.singletonList(getPictureSize());
    }

    @Override
    public List<Point> getSupportedPreviewSizes() {
        return Collections.singletonList(getPreviewSize());
    }
}
