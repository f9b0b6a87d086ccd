package com.cyvaren.kmc.ken.engines.data;

/**
 * Settings of the document detection behind a capture experience. The detector itself (native) is
 * not part of this build, so there is nothing to set yet.
 */
public class DocumentDetectionSettings {
    public DocumentDetectionSettings() {
    }

    public DocumentDetectionSettings(DocumentDetectionSettings settings) {
    }
}
