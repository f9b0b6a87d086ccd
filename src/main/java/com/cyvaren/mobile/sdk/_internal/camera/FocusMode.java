package com.cyvaren.mobile.sdk._internal.camera;

/** The camera's focus modes; the CameraX camera focuses as CameraX does. */
public enum FocusMode {
}
