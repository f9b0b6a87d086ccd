package com.cyvaren.mobile.sdk._internal.camera;

/** Settings of one still capture; the CameraX camera takes its own. */
public class CaptureConfig {
}
