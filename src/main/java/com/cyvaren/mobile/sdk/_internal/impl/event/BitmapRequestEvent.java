package com.cyvaren.mobile.sdk._internal.impl.event;

/**
 * The latest video frame is being taken as a captured image.
 */
public final class BitmapRequestEvent {
}
