package com.cyvaren.mobile.sdk.view;

import com.cyvaren.mobile.sdk._internal.IBus;
import com.cyvaren.mobile.sdk._internal.impl.event.UseVideoChangedEvent;

/**
 * The capture screen's camera view as the SDK's components see it: whether a capture takes the
 * latest video frame.
 */
public class CameraView {
    private final IBus bus;

    public CameraView(IBus bus) {
        this.bus = bus;
    }

    public void setUseVideoFrame(boolean useVideoFrame) {
        bus.post(new UseVideoChangedEvent(useVideoFrame));
    }
}
