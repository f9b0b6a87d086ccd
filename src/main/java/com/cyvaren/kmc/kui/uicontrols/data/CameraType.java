package com.cyvaren.kmc.kui.uicontrols.data;

/** Which camera a capture view uses; the CameraX camera always opens the back camera. */
public enum CameraType {
}
