package com.cyvaren.kmc.ken.engines.data;

/**
 * Detection settings of the fixed-aspect-ratio capture experience.
 */
public class FixedAspectRatioDetectionSettings extends DocumentDetectionSettings {
    public FixedAspectRatioDetectionSettings() {
    }

    public FixedAspectRatioDetectionSettings(FixedAspectRatioDetectionSettings settings) {
        super(settings);
    }
}
