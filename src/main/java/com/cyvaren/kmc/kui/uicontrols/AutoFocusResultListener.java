/*
 * Callback interface that receives each AutoFocusResultEvent delivered to it.
 */
package com.cyvaren.kmc.kui.uicontrols;

import java.util.EventListener;

public interface AutoFocusResultListener extends EventListener {
    void onAutoFocus(AutoFocusResultEvent event);
}
