package com.cyvaren.mobile.sdk._internal.impl.event;

/**
 * The device's pitch and roll in degrees from level, and their rates in radians per second.
 */
public final class LevelChangedEvent {
    public final float pitch;
    public final float roll;
    public final float pitchRate;
    public final float rollRate;

    public LevelChangedEvent(float pitch, float roll, float pitchRate, float rollRate) {
        this.pitch = pitch;
        this.roll = roll;
        this.pitchRate = pitchRate;
        this.rollRate = rollRate;
    }
}
