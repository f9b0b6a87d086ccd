package com.cyvaren.mobile.sdk._internal.camera;

/** Takes the camera's preview frames for a capture view. */
public class PreviewFrameHandler {
}
