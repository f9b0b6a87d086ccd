/*
 * Callback interface that receives each CameraInitializationFailedEvent delivered to it.
 */
package com.cyvaren.kmc.kui.uicontrols;

import java.util.EventListener;

public interface CameraInitializationFailedListener extends EventListener {
    void onCameraInitializationFailed(CameraInitializationFailedEvent event);
}
