/*
 * Carries a luminance reading together with a lowest and a highest value, for
 * TorchLuminanceListener. The three ints are stored exactly as passed, with no check that the
 * reading lies between the other two.
 */
package com.cyvaren.kmc.kui.uicontrols;

import java.util.EventObject;

public class TorchLuminanceEvent extends EventObject {
    private final int luminance;
    private final int minLuminance;
    private final int maxLuminance;

    public TorchLuminanceEvent(Object source, int luminance, int minLuminance, int maxLuminance) {
        super(source);
        this.luminance = luminance;
        this.minLuminance = minLuminance;
        this.maxLuminance = maxLuminance;
    }

    /** The scene's luminance. */
    public int getLuminance() {
        return luminance;
    }

    /** The lowest luminance seen. */
    public int getMinLuminance() {
        return minLuminance;
    }

    /** The highest luminance seen. */
    public int getMaxLuminance() {
        return maxLuminance;
    }
}
