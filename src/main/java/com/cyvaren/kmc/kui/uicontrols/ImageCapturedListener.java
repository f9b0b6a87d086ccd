/*
 * Callback interface that receives each ImageCapturedEvent delivered to it.
 */
package com.cyvaren.kmc.kui.uicontrols;

import java.util.EventListener;

public interface ImageCapturedListener extends EventListener {
    void onImageCaptured(ImageCapturedEvent event);
}
