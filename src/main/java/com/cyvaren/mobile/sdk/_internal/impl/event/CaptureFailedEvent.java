package com.cyvaren.mobile.sdk._internal.impl.event;

/**
 * A requested capture could not be made.
 */
public final class CaptureFailedEvent {
}
