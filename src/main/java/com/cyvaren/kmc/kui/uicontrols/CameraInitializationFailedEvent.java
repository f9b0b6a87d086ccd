/*
 * Pairs a source with the Throwable that explains a failed camera start, for
 * CameraInitializationFailedListener; the cause is stored without a null check.
 */
package com.cyvaren.kmc.kui.uicontrols;

import java.util.EventObject;

public class CameraInitializationFailedEvent extends EventObject {
    private final Throwable cause;

    public CameraInitializationFailedEvent(Object source, Throwable cause) {
        super(source);
        this.cause = cause;
    }

    /** Why the camera could not be started. */
    public Throwable getCause() {
        return cause;
    }
}
