/*
 * Passes each bitmap to the check detector given at construction, with the current check settings.
 * The settings start as defaults and can be changed in place through the getter or replaced
 * between calls.
 */
package com.cyvaren.mobile.sdk.presenter;

import android.graphics.Bitmap;

import com.cyvaren.kmc.ken.engines.ICheckDetector;
import com.cyvaren.kmc.ken.engines.data.CheckDetectionSettings;
import com.cyvaren.kmc.ken.engines.data.DetectionResult;

/** Finds the check in a check capture screen's images, with the screen's check settings. */
public class Presenter {
    private final ICheckDetector detector;
    private CheckDetectionSettings detectionSettings = new CheckDetectionSettings();

    public Presenter(ICheckDetector detector) {
        this.detector = detector;
    }

    public CheckDetectionSettings getDetectionSettings() {
        return detectionSettings;
    }

    public void setDetectionSettings(CheckDetectionSettings detectionSettings) {
        this.detectionSettings = detectionSettings;
    }

    public DetectionResult detect(Bitmap image) {
        // The settings are read on every call, so a change applies to the next detection.
        return detector.detect(detectionSettings, image);
    }
}
