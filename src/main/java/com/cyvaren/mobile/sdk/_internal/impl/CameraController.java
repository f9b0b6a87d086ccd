package com.cyvaren.mobile.sdk._internal.impl;

/**
 * What SdkComponentFactory makes; it holds nothing (the capture screens' camera runs in CameraView,
 * the CameraX one through CameraWrapper).
 */
public class CameraController {
}
