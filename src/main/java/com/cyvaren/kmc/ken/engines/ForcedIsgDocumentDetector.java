/*
 * Adapts the ISG engine to the document-detector interface. Both detect overloads ask the engine
 * for corner points and turn them into a result through the static result method, which the GPU
 * detector also calls. The settings argument is never read. For camera frames the capture preset
 * is dropped and only the frame and angle are passed on. destroy releases the engine.
 */
package com.cyvaren.kmc.ken.engines;

import android.graphics.Bitmap;
import android.graphics.Point;

import com.cyvaren.kmc.ken.engines.data.DocumentDetectionResult;
import com.cyvaren.kmc.ken.engines.data.DocumentDetectionSettings;
import com.cyvaren.kmc.kut.utilities.RectUtil;
import com.cyvaren.mobile.sdk.isg.IsgEngine;

import java.util.List;

/** Finds a document with the ISG engine. */
public class ForcedIsgDocumentDetector implements IDocumentDetector<DocumentDetectionSettings, DocumentDetectionResult> {
    private final IsgEngine engine;

    public ForcedIsgDocumentDetector(IsgEngine engine) {
        this.engine = engine;
    }

    /** The four corners found as the document's bounds; no bounds unless four were found. */
    static DocumentDetectionResult result(List<Point> corners) {
        // Bounds are set only for exactly four points. A null list, or for example three points,
        // gives a result with null bounds, which means nothing was found.
        return new DocumentDetectionResult(corners != null && corners.size() == 4 ? RectUtil.buildBoundingTetragon(corners) : null);
    }

    @Override
    public DocumentDetectionResult detect(DocumentDetectionSettings settings, Bitmap image) {
        return result(engine.findDocument(image));
    }

    @Override
    public DocumentDetectionResult detect(DocumentDetectionSettings settings, byte[] frame, int cameraAngle, int capturePreset) {
        // capturePreset is not passed to the engine.
        return result(engine.findDocument(frame, cameraAngle));
    }

    @Override
    public void destroy() {
        engine.release();
    }
}
