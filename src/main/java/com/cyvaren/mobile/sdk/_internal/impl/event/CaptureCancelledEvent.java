package com.cyvaren.mobile.sdk._internal.impl.event;

/**
 * A requested capture was called off.
 */
public final class CaptureCancelledEvent {
}
