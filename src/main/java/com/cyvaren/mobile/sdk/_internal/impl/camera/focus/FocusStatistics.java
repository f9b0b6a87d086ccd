package com.cyvaren.mobile.sdk._internal.impl.camera.focus;

/** Kept with the capture components (ComponentsInitAndBusRegister); it holds nothing. */
public class FocusStatistics {
}
