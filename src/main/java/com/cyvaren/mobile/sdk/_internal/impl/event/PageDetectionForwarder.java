/*
 * Filters preview-frame bus events down to those flagged as a detected page and delivers them to a
 * PageDetectionListener.
 */
package com.cyvaren.mobile.sdk._internal.impl.event;

import com.cyvaren.kmc.kui.uicontrols.PageDetectionEvent;
import com.cyvaren.kmc.kui.uicontrols.PageDetectionListener;

public final class PageDetectionForwarder extends ListenerForwarderBase<PageDetectionListener> {
    public PageDetectionForwarder(final PageDetectionListener listener) {
        super(listener, PageDetectionListener.class);
    }

    @SuppressWarnings("unused")
    @com.squareup.otto.Subscribe
    public void onPageDetection(final PreviewFrameBusEvent event) {
        try {
            // Frames without a detected page are dropped silently, so the listener is called only
            // on positive detections, with the frame's image and bounds.
            if (event.pageDetected) {
                listener.pageDetected(new PageDetectionEvent(this, event.image, event.bounds));
            }
        } catch (final Exception exception) {
            reportException(exception);
        }
    }
}
