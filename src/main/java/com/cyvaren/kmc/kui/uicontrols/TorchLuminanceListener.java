/*
 * Callback interface that receives each TorchLuminanceEvent delivered to it.
 */
package com.cyvaren.kmc.kui.uicontrols;

import java.util.EventListener;

public interface TorchLuminanceListener extends EventListener {
    void onTorchLuminance(TorchLuminanceEvent event);
}
