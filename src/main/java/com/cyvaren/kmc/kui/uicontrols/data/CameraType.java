package com.cyvaren.kmc.kui.uicontrols.data;

/**
 * The camera type that CameraWrapper's startCamera and setCameraType take; nothing names one (the
 * CameraX camera always opens the back camera).
 */
public enum CameraType {
}
