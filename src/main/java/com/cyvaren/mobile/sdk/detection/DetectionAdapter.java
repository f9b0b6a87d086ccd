/*
 * Wraps a document detector that is created from a provider on the first detect, not at
 * construction. Each bitmap goes to that detector with the current settings object, which callers
 * can read, change in place, or replace between calls.
 */
package com.cyvaren.mobile.sdk.detection;

import android.graphics.Bitmap;

import com.cyvaren.kmc.ken.engines.IDocumentDetector;
import com.cyvaren.kmc.ken.engines.data.DetectionResult;
import com.cyvaren.kmc.ken.engines.data.DocumentDetectionResult;
import com.cyvaren.kmc.ken.engines.data.DocumentDetectionSettings;

import javax.inject.Provider;

/** Finds the document in a capture screen's images, with the screen's detection settings. */
public class DetectionAdapter {
    /**
     * Called at most once per adapter, while detector is still null.
     */
    private final Provider<? extends IDocumentDetector<DocumentDetectionSettings, DocumentDetectionResult>> detectorProvider;
    private IDocumentDetector<DocumentDetectionSettings, DocumentDetectionResult> detector;
    /**
     * Starts as default settings, so detect works before any setter is called.
     */
    private DocumentDetectionSettings detectionSettings = new DocumentDetectionSettings();

    public DetectionAdapter(Provider<? extends IDocumentDetector<DocumentDetectionSettings, DocumentDetectionResult>> detectorProvider) {
        this.detectorProvider = detectorProvider;
    }

    public DocumentDetectionSettings getDetectionSettings() {
        return detectionSettings;
    }

    public void setDetectionSettings(DocumentDetectionSettings detectionSettings) {
        this.detectionSettings = detectionSettings;
    }

    /** The detector is made on the first detection. */
    public DetectionResult detect(Bitmap image) {
        if (detector == null) {
            detector = detectorProvider.get();
        }
        // The settings are read on every call, so a change takes effect on the next detection.
        return detector.detect(detectionSettings, image);
    }
}
