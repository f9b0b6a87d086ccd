package com.cyvaren.kmc.ken.engines;

import com.cyvaren.kmc.ken.engines.data.DocumentDetectionResult;
import com.cyvaren.kmc.ken.engines.data.DocumentDetectionSettings;

import javax.inject.Provider;

/**
 * The SDK's module for document detection: which detector runs when one is forced.
 */
public class DetectionModule {
    /**
     * The first detector (the SDK's own engine); the second is made only when the first can't be
     * had.
     */
    @SuppressWarnings("unchecked")
    public IDocumentDetector<DocumentDetectionSettings, DocumentDetectionResult> provideForcedDocumentDetector(
            Provider first, Provider second) {
        Object detector = first.get();
        return (IDocumentDetector<DocumentDetectionSettings, DocumentDetectionResult>) (detector != null ? detector : second.get());
    }
}
