package com.cyvaren.mobile.sdk._internal.impl.camera;

/** The camera a capture view works with. */
public class Camera {
}
