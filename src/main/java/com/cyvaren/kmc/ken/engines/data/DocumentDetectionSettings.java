package com.cyvaren.kmc.ken.engines.data;

/**
 * Settings of the document detection behind a capture experience: which detector finds the edges.
 */
public class DocumentDetectionSettings {
    /** The detector that finds the document's edges: the ISG engine or the GPU one. */
    public enum EdgeDetection { ISG, GPU_BASED }

    private EdgeDetection edgeDetection = EdgeDetection.ISG;

    public DocumentDetectionSettings() {
    }

    public DocumentDetectionSettings(DocumentDetectionSettings settings) {
        edgeDetection = settings.edgeDetection;
    }

    public EdgeDetection getEdgeDetection() {
        return edgeDetection;
    }

    public void setEdgeDetection(EdgeDetection edgeDetection) {
        this.edgeDetection = edgeDetection;
    }
}
