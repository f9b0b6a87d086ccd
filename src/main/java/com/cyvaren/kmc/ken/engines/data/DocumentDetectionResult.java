package com.cyvaren.kmc.ken.engines.data;

/** Where a document detector found the document. */
public class DocumentDetectionResult {
    private final BoundingTetragon bounds;

    public DocumentDetectionResult(BoundingTetragon bounds) {
        this.bounds = bounds;
    }

    public BoundingTetragon getBounds() {
        return bounds;
    }
}
