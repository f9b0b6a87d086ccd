package com.cyvaren.kmc.ken.engines.data;

/** Where a document detector found the document. */
public class DocumentDetectionResult extends DetectionResult {
    public DocumentDetectionResult(BoundingTetragon bounds) {
        super(bounds);
    }
}
