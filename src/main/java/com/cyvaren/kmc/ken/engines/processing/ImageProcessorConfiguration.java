/*
 * Holds the settings for an image processor: an operations string fixed at construction, plus a
 * crop type and a cropping tetragon that start null and can be changed later through setters.
 */
package com.cyvaren.kmc.ken.engines.processing;

import com.cyvaren.kmc.ken.engines.data.BoundingTetragon;

/**
 * What the image processor does: an operations string such as "_DoSkewCorrectionPage_", and how it
 * crops.
 */
public class ImageProcessorConfiguration {
    private final String operations;
    /**
     * Null until setCropType is called; with CROP_TETRAGON the cropping tetragon below is the area
     * that is kept.
     */
    private CropType cropType;
    private BoundingTetragon croppingTetragon;

    public ImageProcessorConfiguration(String operations) {
        this.operations = operations;
    }

    public String getOperations() {
        return operations;
    }

    public CropType getCropType() {
        return cropType;
    }

    public void setCropType(CropType cropType) {
        this.cropType = cropType;
    }

    public BoundingTetragon getCroppingTetragon() {
        return croppingTetragon;
    }

    public void setCroppingTetragon(BoundingTetragon croppingTetragon) {
        this.croppingTetragon = croppingTetragon;
    }
}
