package com.cyvaren.kmc.ken.engines.data;

/** Where a detector found what it looks for; null bounds when it found nothing. */
public class DetectionResult {
    private final BoundingTetragon bounds;

    public DetectionResult(BoundingTetragon bounds) {
        this.bounds = bounds;
    }

    public BoundingTetragon getBounds() {
        return bounds;
    }
}
