package com.cyvaren.mobile.sdk._internal.impl;

/**
 * The SDK component's camera controller; the camera itself is driven through CameraWrapper.
 */
public class CameraController {
}
