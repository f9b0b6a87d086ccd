/*
 * Callback interface that receives each StabilityDelayEvent delivered to it.
 */
package com.cyvaren.kmc.kui.uicontrols;

import java.util.EventListener;

public interface StabilityDelayListener extends EventListener {
    void onStabilityDelay(StabilityDelayEvent event);
}
