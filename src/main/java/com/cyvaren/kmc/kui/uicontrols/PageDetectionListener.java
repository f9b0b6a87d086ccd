/*
 * Callback interface that receives each PageDetectionEvent delivered to it.
 */
package com.cyvaren.kmc.kui.uicontrols;

import java.util.EventListener;

public interface PageDetectionListener extends EventListener {
    void pageDetected(PageDetectionEvent event);
}
