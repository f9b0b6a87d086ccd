package com.cyvaren.mobile.sdk.status;

public interface CameraStatusListener {
    /** Called on the main thread. */
    void onCameraStatusChanged(CameraStatus status);
}
