/*
 * Callback interface that receives each LevelnessEvent delivered to it.
 */
package com.cyvaren.kmc.kui.uicontrols;

import java.util.EventListener;

public interface LevelnessListener extends EventListener {
    void onLevelness(LevelnessEvent event);
}
