package com.cyvaren.mobile.sdk._internal.impl.camera.focus;

/** The camera's focus statistics, kept alive with the capture components. */
public class FocusStatistics {
}
