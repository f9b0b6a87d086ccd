package com.cyvaren.mobile.sdk._internal.camera;

/** An area the camera focuses on; the CameraX camera has none. */
public class FocusArea {
}
