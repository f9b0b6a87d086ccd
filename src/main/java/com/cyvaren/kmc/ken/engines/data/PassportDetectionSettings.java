package com.cyvaren.kmc.ken.engines.data;

/**
 * Detection settings of the passport capture experience.
 */
public class PassportDetectionSettings extends DocumentDetectionSettings {
    public PassportDetectionSettings() {
    }

    public PassportDetectionSettings(PassportDetectionSettings settings) {
        super(settings);
    }
}
