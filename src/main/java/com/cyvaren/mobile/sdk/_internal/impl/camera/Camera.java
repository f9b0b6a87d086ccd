package com.cyvaren.mobile.sdk._internal.impl.camera;

/**
 * What BarCodeCaptureView_Factory hands an ImageCaptureView as its camera; it holds nothing (the
 * device is CameraDevice).
 */
public class Camera {
}
