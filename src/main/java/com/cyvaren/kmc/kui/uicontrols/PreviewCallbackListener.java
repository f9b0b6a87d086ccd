/*
 * Callback interface that receives each PreviewFrameEvent delivered to it.
 */
package com.cyvaren.kmc.kui.uicontrols;

import java.util.EventListener;

public interface PreviewCallbackListener extends EventListener {
    void onPreviewFrame(PreviewFrameEvent event);
}
