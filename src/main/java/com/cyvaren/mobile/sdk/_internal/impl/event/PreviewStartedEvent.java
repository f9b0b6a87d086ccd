package com.cyvaren.mobile.sdk._internal.impl.event;

/**
 * The camera preview has started.
 */
public final class PreviewStartedEvent {
}
