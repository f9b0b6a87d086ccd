/*
 * An event that carries nothing but its source object, for CameraInitializationListener.
 */
package com.cyvaren.kmc.kui.uicontrols;

import java.util.EventObject;

public class CameraInitializationEvent extends EventObject {
    public CameraInitializationEvent(Object source) {
        super(source);
    }
}
