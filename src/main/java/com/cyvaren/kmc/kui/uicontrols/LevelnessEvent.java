package com.cyvaren.kmc.kui.uicontrols;

import java.util.EventObject;

public class LevelnessEvent extends EventObject {
    private final int pitch;
    private final int roll;

    public LevelnessEvent(Object source, int pitch, int roll) {
        super(source);
        this.pitch = pitch;
        this.roll = roll;
    }

    /** Pitch in whole degrees from level. */
    public int getPitch() {
        return pitch;
    }

    /** Roll in whole degrees from level. */
    public int getRoll() {
        return roll;
    }
}
