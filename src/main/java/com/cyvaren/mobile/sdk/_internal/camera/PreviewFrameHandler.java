package com.cyvaren.mobile.sdk._internal.camera;

/**
 * What BarCodeCaptureView_Factory hands an ImageCaptureView; it holds nothing (the capture screens'
 * preview frames come from CameraView).
 */
public class PreviewFrameHandler {
}
