/*
 * Wraps a RealtimeVideoEvent for delivery to PreviewCallbackListener; the frame is stored as given
 * and returned by getFrame.
 */
package com.cyvaren.kmc.kui.uicontrols;

import com.cyvaren.mobile.sdk._internal.impl.event.RealtimeVideoEvent;

import java.util.EventObject;

public class PreviewFrameEvent extends EventObject {
    private final RealtimeVideoEvent frame;

    public PreviewFrameEvent(Object source, RealtimeVideoEvent frame) {
        super(source);
        this.frame = frame;
    }

    /** The preview frame. */
    public RealtimeVideoEvent getFrame() {
        return frame;
    }
}
