package com.cyvaren.mobile.sdk._internal.camera;

/** What the camera is used for at the moment. */
public enum CameraMode {
}
