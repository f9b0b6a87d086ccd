package com.cyvaren.mobile.sdk._internal.impl.event;

/**
 * What BarCodeCaptureView_Factory hands a capture view (ImageCaptureView's apiEventManager); it
 * holds nothing. An ImageCaptureView hands its captured images to its listeners itself.
 */
public class ApiEventManager {
}
