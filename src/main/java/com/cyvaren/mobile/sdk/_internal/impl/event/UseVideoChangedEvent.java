package com.cyvaren.mobile.sdk._internal.impl.event;

/**
 * Whether a capture takes the latest video frame (true) or not.
 */
public final class UseVideoChangedEvent {
    public final boolean useVideo;

    public UseVideoChangedEvent(boolean useVideo) {
        this.useVideo = useVideo;
    }
}
