/*
 * Wraps each realtime video bus event in a PreviewFrameEvent sourced from this forwarder and
 * passes it to the preview callback listener.
 */
package com.cyvaren.mobile.sdk._internal.impl.event;

import com.cyvaren.kmc.kui.uicontrols.PreviewCallbackListener;
import com.cyvaren.kmc.kui.uicontrols.PreviewFrameEvent;

public final class PreviewFrameForwarder extends ListenerForwarderBase<PreviewCallbackListener> {
    public PreviewFrameForwarder(final PreviewCallbackListener listener) {
        super(listener, PreviewCallbackListener.class);
    }

    @SuppressWarnings("unused")
    @com.squareup.otto.Subscribe
    public void onRealtimeVideo(final RealtimeVideoEvent event) {
        try {
            // The bus event itself becomes the payload; listener exceptions are logged rather than
            // rethrown.
            listener.onPreviewFrame(new PreviewFrameEvent(this, event));
        } catch (final Exception exception) {
            reportException(exception);
        }
    }
}
