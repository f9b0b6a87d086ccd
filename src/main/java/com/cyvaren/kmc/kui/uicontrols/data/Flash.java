package com.cyvaren.kmc.kui.uicontrols.data;

/** The camera's flash modes; the CameraX camera leaves the flash as CameraX sets it. */
public enum Flash {
}
