package com.cyvaren.mobile.sdk._internal.camera;

/** A camera callback that the CameraX camera takes but never calls. */
public interface AutoFocusCallback {
}
