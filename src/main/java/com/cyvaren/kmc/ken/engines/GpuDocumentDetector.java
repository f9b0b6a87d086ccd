/*
 * Adapts a GPU edge-detection strategy to the document-detector interface. Both overloads ask the
 * strategy for edge points and build the result through ForcedIsgDocumentDetector.result, so the
 * four-corner rule matches the ISG detector's. Settings and capture preset are ignored.
 */
package com.cyvaren.kmc.ken.engines;

import android.content.Context;
import android.graphics.Bitmap;

import com.cyvaren.kmc.ken.engines.data.DocumentDetectionResult;
import com.cyvaren.kmc.ken.engines.data.DocumentDetectionSettings;
import com.cyvaren.kmc.ken.engines.gpu.GPUStrategyEdgeDetection;

/** Finds a document with a GPU edge-detection strategy. */
public class GpuDocumentDetector implements IDocumentDetector<DocumentDetectionSettings, DocumentDetectionResult> {
    private final GPUStrategyEdgeDetection edgeDetection;

    /**
     * The context is accepted but not kept.
     */
    public GpuDocumentDetector(Context context, GPUStrategyEdgeDetection edgeDetection) {
        this.edgeDetection = edgeDetection;
    }

    @Override
    public DocumentDetectionResult detect(DocumentDetectionSettings settings, Bitmap image) {
        return ForcedIsgDocumentDetector.result(edgeDetection.findEdges(image));
    }

    @Override
    public DocumentDetectionResult detect(DocumentDetectionSettings settings, byte[] frame, int cameraAngle, int capturePreset) {
        return ForcedIsgDocumentDetector.result(edgeDetection.findEdges(frame, cameraAngle));
    }

    @Override
    public void destroy() {
    }
}
