package com.cyvaren.mobile.sdk._internal.impl.event;

/**
 * The scene's luminance with the lowest and highest seen.
 */
public final class TorchLuminanceBusEvent {
    public final int luminance;
    public final int minLuminance;
    public final int maxLuminance;

    public TorchLuminanceBusEvent(int luminance, int minLuminance, int maxLuminance) {
        this.luminance = luminance;
        this.minLuminance = minLuminance;
        this.maxLuminance = maxLuminance;
    }
}
