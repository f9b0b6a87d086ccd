package com.cyvaren.kmc.kui.uicontrols;

import java.util.EventObject;

public class StabilityDelayEvent extends EventObject {
    private final int stability;

    public StabilityDelayEvent(Object source, int stability) {
        super(source);
        this.stability = stability;
    }

    /** How steady the device is, 0 (moving) to 100 (still). */
    public int getStability() {
        return stability;
    }
}
