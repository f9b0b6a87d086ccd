package com.cyvaren.mobile.sdk._internal.camera;

public interface CaptureCallback {
    /** The camera is ready for the capture; disabled is true when it could not take part. */
    void onComplete(boolean disabled);
}
