package com.cyvaren.kmc.ken.engines.processing;

public enum CropType {
    /** Crop to the configuration's cropping tetragon, made upright. */
    CROP_TETRAGON
}
