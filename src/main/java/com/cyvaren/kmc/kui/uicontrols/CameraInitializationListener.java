/*
 * Callback interface that receives each CameraInitializationEvent delivered to it.
 */
package com.cyvaren.kmc.kui.uicontrols;

import java.util.EventListener;

public interface CameraInitializationListener extends EventListener {
    void onCameraInitialized(CameraInitializationEvent event);
}
