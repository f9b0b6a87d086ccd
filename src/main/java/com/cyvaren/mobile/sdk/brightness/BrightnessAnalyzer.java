package com.cyvaren.mobile.sdk.brightness;

public interface BrightnessAnalyzer {
    /** Mean brightness (0-255) of an NV21 frame. */
    int calculateBrightness(byte[] data, int width, int height);
}
