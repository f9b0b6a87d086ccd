package com.cyvaren.mobile.sdk.capture.model;

import java.io.Serializable;

/** A captured image, by the id it is stored under. */
public class CaptureData implements Serializable {
    public String processedImageId;

    public CaptureData(String processedImageId) {
        this.processedImageId = processedImageId;
    }
}
