package com.cyvaren.mobile.sdk.status;

/** The camera's states, in the order of CameraX's CameraState.Type. */
public enum CameraStatus {
    PENDING_OPEN,
    OPENING,
    OPEN,
    CLOSING,
    CLOSED
}
