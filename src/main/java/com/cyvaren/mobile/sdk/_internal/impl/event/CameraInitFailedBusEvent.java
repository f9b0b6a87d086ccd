/*
 * A bus event that carries the throwable passed in, unchanged, for subscribers to read through
 * getCause.
 */
package com.cyvaren.mobile.sdk._internal.impl.event;

/**
 * The camera could not be started.
 */
public final class CameraInitFailedBusEvent {
    private final Throwable cause;

    public CameraInitFailedBusEvent(Throwable cause) {
        this.cause = cause;
    }

    public Throwable getCause() {
        return cause;
    }
}
